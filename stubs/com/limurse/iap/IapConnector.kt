// Stand-in for com.limurse.iap.IapConnector of the limurse Google-IAP library (not served by the registry here).
// Plain and unpaid: a = the billing service (the name app.callbacks.DownloadClickRouter reads). Listeners added right after
// construction hear the connection and the price listing (posted to the main thread). testPurchase is
// the stand-in's only way to report a purchase, for tests.
package com.limurse.iap

import android.content.Context
import com.android.billingclient.api.Purchase

class IapConnector @JvmOverloads constructor(
    context: Context,
    nonConsumableKeys: List<String> = emptyList(),
    consumableKeys: List<String> = emptyList(),
    subscriptionKeys: List<String> = emptyList(),
    key: String? = null,
    enableLogging: Boolean = false
) {
    private val service = BillingService(nonConsumableKeys, consumableKeys, subscriptionKeys)

    val a: IBillingService? = service

    init {
        service.init()
    }

    fun addBillingClientConnectionListener(listener: BillingClientConnectionListener) {
        service.connectionListeners.add(listener)
    }

    fun addPurchaseListener(listener: PurchaseServiceListener) {
        service.b.add(listener)
    }

    fun addSubscriptionListener(listener: SubscriptionServiceListener) {
        service.c.add(listener)
    }

    fun destroy() {
        service.b.clear()
        service.c.clear()
        service.connectionListeners.clear()
    }

    /** For tests only: reports a purchase of [sku] to the listeners, at once. */
    fun testPurchase(sku: String) {
        service.productOwned(BillingService.g(Purchase(sku, "test-token-$sku")), false)
    }
}
