// Stand-in for com.limurse.iap.BillingServiceListener of the limurse Google-IAP library (not served by the registry here).
// Plain: e = onPricesUpdated, the name DualArgRunnable calls; a default body so listeners override only what they use.
package com.limurse.iap

interface BillingServiceListener {
    /** Prices listed: product id -> its details (formatted price in [DataWrappers.ProductDetails.c]). */
    fun e(prices: Map<String?, DataWrappers.ProductDetails?>) {}
}
