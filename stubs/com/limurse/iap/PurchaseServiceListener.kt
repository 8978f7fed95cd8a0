// Stand-in for com.limurse.iap.PurchaseServiceListener of the limurse Google-IAP library (not served by the registry here).
// Plain and unpaid: purchases are reported only when a test calls IapConnector.testPurchase; default bodies.
package com.limurse.iap

interface PurchaseServiceListener : BillingServiceListener {
    fun onProductPurchased(purchaseInfo: DataWrappers.PurchaseInfo) {}

    fun onProductRestored(purchaseInfo: DataWrappers.PurchaseInfo) {}

    fun onPurchaseFailed(purchaseInfo: DataWrappers.PurchaseInfo?, billingResponseCode: Int?) {}
}
