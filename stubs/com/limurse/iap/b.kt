// Stand-in for com.limurse.iap.b of the limurse Google-IAP library (not served by the registry here):
// the posted "billing client connected" callback, b(service, status, responseCode).
package com.limurse.iap

class b(
    val service: BillingService,
    val status: Boolean,
    val responseCode: Int
) : Runnable {
    override fun run() {
        service.isBillingClientConnected(status, responseCode)
    }
}
