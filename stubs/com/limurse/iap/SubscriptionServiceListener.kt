// Stand-in for com.limurse.iap.SubscriptionServiceListener of the limurse Google-IAP library (not served by the registry here).
// Plain and unpaid: subscriptions are reported only when a test calls IapConnector.testPurchase; default bodies.
package com.limurse.iap

interface SubscriptionServiceListener : BillingServiceListener {
    fun onSubscriptionPurchased(purchaseInfo: DataWrappers.PurchaseInfo) {}

    fun onSubscriptionRestored(purchaseInfo: DataWrappers.PurchaseInfo) {}

    fun onPurchaseFailed(purchaseInfo: DataWrappers.PurchaseInfo?, billingResponseCode: Int?) {}
}
