// Stand-in for androidx.room.e as app.dispatch.ActionCallback names it: not Room code but the limurse
// Google-IAP library's posted "failed purchase" callback that R8 merged into that package (Room itself
// has no class of this name). e(service, purchaseInfo, 29, responseCode) reports the failure.
package androidx.room;

import com.limurse.iap.BillingService;
import com.limurse.iap.DataWrappers;

public class e implements Runnable {
    private final Object target;
    private final Object value;
    private final int kind;
    private final int code;

    public e(Object target, Object value, int kind, int code) {
        this.target = target;
        this.value = value;
        this.kind = kind;
        this.code = code;
    }

    @Override
    public void run() {
        if (target instanceof BillingService) {
            ((BillingService) target).updateFailedPurchase((DataWrappers.PurchaseInfo) value, code);
        }
    }
}
