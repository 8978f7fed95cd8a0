// Stand-in for com.android.billingclient.api.ConsumeResponseListener of Google Play Billing (not served by the registry here).
// Plain: the one callback, under the name app.dispatch.ActionCallback overrides (e = onConsumeResponse).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void e(BillingResult result, String purchaseToken);
}
