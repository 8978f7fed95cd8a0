// Stand-in for com.android.billingclient.api.ProductDetails of Google Play Billing (not served by the registry here).
// Plain: a value holder under the names app.dispatch.ActionCallback reads:
// c productId, d productType ("inapp"/"subs"), e title, f description, i subscription offers, a() one-time offer.
package com.android.billingclient.api;

import java.util.List;

public class ProductDetails {
    public final String c;
    public final String d;
    public final String e;
    public final String f;
    /** Subscription offers (null for one-time products). */
    public final List<SubscriptionOfferDetails> i;
    private final OneTimePurchaseOfferDetails oneTime;

    public ProductDetails(String productId, String productType, String title, String description,
                          List<SubscriptionOfferDetails> subscriptionOffers, OneTimePurchaseOfferDetails oneTime) {
        this.c = productId;
        this.d = productType;
        this.e = title;
        this.f = description;
        this.i = subscriptionOffers;
        this.oneTime = oneTime;
    }

    /** The one-time purchase offer (null for subscriptions). */
    public OneTimePurchaseOfferDetails a() {
        return oneTime;
    }

    /** b = pricing phases. */
    public static class SubscriptionOfferDetails {
        public final PricingPhases b;

        public SubscriptionOfferDetails(PricingPhases pricingPhases) {
            this.b = pricingPhases;
        }
    }

    /** a = the list of pricing phases. */
    public static class PricingPhases {
        public final List<PricingPhase> a;

        public PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.a = pricingPhaseList;
        }
    }

    /** a formatted price, b price in micros, c currency code, d billing period, e billing cycle count, f recurrence mode. */
    public static class PricingPhase {
        public final String a;
        public final long b;
        public final String c;
        public final String d;
        public final int e;
        public final int f;

        public PricingPhase(String formattedPrice, long priceAmountMicros, String priceCurrencyCode,
                            String billingPeriod, int billingCycleCount, int recurrenceMode) {
            this.a = formattedPrice;
            this.b = priceAmountMicros;
            this.c = priceCurrencyCode;
            this.d = billingPeriod;
            this.e = billingCycleCount;
            this.f = recurrenceMode;
        }
    }

    /** a formatted price, b price in micros, c currency code. */
    public static class OneTimePurchaseOfferDetails {
        public final String a;
        public final long b;
        public final String c;

        public OneTimePurchaseOfferDetails(String formattedPrice, long priceAmountMicros, String priceCurrencyCode) {
            this.a = formattedPrice;
            this.b = priceAmountMicros;
            this.c = priceCurrencyCode;
        }
    }
}
