// Stand-in for com.limurse.iap.DataWrappers of the limurse Google-IAP library (not served by the registry here).
// Plain: the value types the billing stand-in hands to its listeners.
package com.limurse.iap

class DataWrappers {
    /**
     * A product's price listing, in the library's constructor order:
     * title, description, c = formatted price (the name DualArgRunnable reads), price amount,
     * currency code, billing cycle count, billing period, recurrence mode.
     */
    data class ProductDetails(
        val a: String?,
        val b: String?,
        val c: String?,
        val d: Double?,
        val e: String?,
        val f: Int?,
        val g: String?,
        val h: Int?
    )

    /** A purchase as the listeners see it (only a test's own call makes one). */
    data class PurchaseInfo(
        val sku: String,
        val purchaseToken: String
    )
}
