// Stand-in for com.limurse.iap.a_2 of the limurse Google-IAP library (not served by the registry here):
// the posted "product owned" callback app.dispatch.ActionCallback constructs as a_2(service, info, isRestore, kind).
package com.limurse.iap

class a_2(
    val service: BillingService,
    val info: DataWrappers.PurchaseInfo,
    val isRestore: Boolean,
    val kind: Int
) : Runnable {
    override fun run() {
        service.productOwned(info, isRestore)
    }
}
