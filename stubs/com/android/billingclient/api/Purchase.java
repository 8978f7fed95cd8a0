// Stand-in for com.android.billingclient.api.Purchase of Google Play Billing (not served by the registry here).
// Plain and unpaid: nothing makes one except a test's own call (see com.limurse.iap.IapConnector.testPurchase).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    private final String productId;
    private final String purchaseToken;

    public Purchase(String productId, String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
