// Stand-in for com.android.billingclient.api.ProductDetailsResponseListener of Google Play Billing (not served by the registry here).
// Plain: the one callback, under the name and form app.dispatch.ActionCallback overrides (a = onProductDetailsResponse).
package com.android.billingclient.api;

import java.util.ArrayList;

public interface ProductDetailsResponseListener {
    void a(BillingResult result, ArrayList<Object> productDetailsList);
}
