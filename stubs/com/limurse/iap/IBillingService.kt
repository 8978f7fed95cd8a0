// Stand-in for com.limurse.iap.IBillingService of the limurse Google-IAP library (not served by the registry here).
// Plain and unpaid. Members under the names the project calls: b and c (the purchase and subscription
// listener lists DualArgRunnable walks) and f(activity, accountId, profileId) (the purchase flow the
// MenuFragment premium button starts; nothing is ever bought, so it reports a failed purchase).
package com.limurse.iap

import android.app.Activity

abstract class IBillingService {
    val b: MutableList<PurchaseServiceListener> = mutableListOf()
    val c: MutableList<SubscriptionServiceListener> = mutableListOf()
    val connectionListeners: MutableList<BillingClientConnectionListener> = mutableListOf()

    abstract fun f(activity: Activity, obfuscatedAccountId: String?, obfuscatedProfileId: String?)
}
