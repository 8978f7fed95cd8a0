// Stand-in for com.android.billingclient.api.BillingResult of Google Play Billing (not served by the registry here).
// Plain: a response code and debug message, under the names app.dispatch.ActionCallback reads (a, b).
package com.android.billingclient.api;

public class BillingResult {
    /** Response code (getResponseCode): 0 = OK. */
    public final int a;
    /** Debug message (getDebugMessage). */
    public final String b;

    public BillingResult(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }
}
