// Stand-in for com.limurse.iap.BillingService of the limurse Google-IAP library (not served by the registry here).
// Plain and unpaid: connects at once, lists every product key with a price (PRICE) so the UI can show
// one, never purchases anything. Only a test's own call (IapConnector.testPurchase) reports a purchase.
// Names the project calls: l (product details by id), g(purchase) (purchase -> PurchaseInfo).
package com.limurse.iap

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

class BillingService(
    private val nonConsumableKeys: List<String>,
    private val consumableKeys: List<String>,
    private val subscriptionKeys: List<String>
) : IBillingService() {

    /** Product details (com.android.billingclient.api.ProductDetails) by product id. */
    val l: MutableMap<String, Any?> = linkedMapOf()

    private val handler = Handler(Looper.getMainLooper())

    /** Connects (at once) and lists the products; both reports are posted to the main thread. */
    fun init() {
        for (id in nonConsumableKeys + consumableKeys) {
            l[id] = ProductDetails(
                id, "inapp", id, null, null,
                ProductDetails.OneTimePurchaseOfferDetails(PRICE, PRICE_MICROS, CURRENCY)
            )
        }
        for (id in subscriptionKeys) {
            val phase = ProductDetails.PricingPhase(PRICE, PRICE_MICROS, CURRENCY, "P1M", 0, 1)
            l[id] = ProductDetails(
                id, "subs", id, null,
                listOf(ProductDetails.SubscriptionOfferDetails(ProductDetails.PricingPhases(listOf(phase)))),
                null
            )
        }
        handler.post(b(this, true, 0))
        handler.post { updatePrices(listPrices()) }
    }

    private fun listPrices(): Map<String?, DataWrappers.ProductDetails?> {
        val prices = linkedMapOf<String?, DataWrappers.ProductDetails?>()
        for ((id, value) in l) {
            val details = value as? ProductDetails ?: continue
            val phase = details.i?.firstOrNull()?.b?.a?.firstOrNull()
            prices[id] = if (phase != null) {
                DataWrappers.ProductDetails(
                    details.e, details.f, phase.a, phase.b.toDouble() / 1_000_000,
                    phase.c, phase.e, phase.d, phase.f
                )
            } else {
                val oneTime = details.a()
                DataWrappers.ProductDetails(
                    details.e, details.f, oneTime?.a, oneTime?.b?.toDouble()?.div(1_000_000),
                    oneTime?.c, null, null, 3
                )
            }
        }
        return prices
    }

    fun updatePrices(prices: Map<String?, DataWrappers.ProductDetails?>) {
        b.forEach { it.e(prices) }
        c.forEach { it.e(prices) }
    }

    fun isBillingClientConnected(status: Boolean, responseCode: Int) {
        connectionListeners.forEach { it.onConnected(status, responseCode) }
    }

    /** A purchase was reported (only ever from a test's own call). */
    fun productOwned(purchaseInfo: DataWrappers.PurchaseInfo, isRestore: Boolean) {
        if (purchaseInfo.sku in subscriptionKeys) {
            c.forEach {
                if (isRestore) it.onSubscriptionRestored(purchaseInfo) else it.onSubscriptionPurchased(purchaseInfo)
            }
        } else {
            b.forEach {
                if (isRestore) it.onProductRestored(purchaseInfo) else it.onProductPurchased(purchaseInfo)
            }
        }
    }

    fun updateFailedPurchase(purchaseInfo: DataWrappers.PurchaseInfo?, responseCode: Int?) {
        b.forEach { it.onPurchaseFailed(purchaseInfo, responseCode) }
        c.forEach { it.onPurchaseFailed(purchaseInfo, responseCode) }
    }

    /** The purchase flow: nothing is ever bought here, so it reports USER_CANCELED (1). */
    override fun f(activity: Activity, obfuscatedAccountId: String?, obfuscatedProfileId: String?) {
        handler.post { updateFailedPurchase(null, USER_CANCELED) }
    }

    companion object {
        /** The price every listed product shows. */
        const val PRICE = "$1.99"
        const val PRICE_MICROS = 1_990_000L
        const val CURRENCY = "USD"
        const val USER_CANCELED = 1

        @JvmStatic
        fun g(purchase: Purchase): DataWrappers.PurchaseInfo =
            DataWrappers.PurchaseInfo(purchase.products.first(), purchase.purchaseToken)
    }
}
