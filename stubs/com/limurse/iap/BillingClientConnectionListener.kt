// Stand-in for com.limurse.iap.BillingClientConnectionListener of the limurse Google-IAP library (not served by the registry here).
// Plain: the stand-in connects at once and reports (true, 0) on the main thread.
package com.limurse.iap

fun interface BillingClientConnectionListener {
    fun onConnected(status: Boolean, billingResponseCode: Int)
}
