/*
 * Answers each call at once on the caller's thread, always with OK; Google Play Billing connects
 * to the store service and reports later.
 */
package com.android.billingclient.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play Billing (a store service, not rebuilt here): an unpaid store, with no products
 * and no purchases until a test's own call puts them in PRODUCTS or PURCHASES. It answers at once.
 */
public class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
    }

    public static final List<SkuDetails> PRODUCTS = new ArrayList<>();
    /** Purchases by sku type. */
    public static final Map<String, List<Purchase>> PURCHASES = new HashMap<>();

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        /**
         * The listener is dropped, so onPurchasesUpdated is never called here, unlike Google Play
         * Billing, which passes new purchases to it.
         */
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }

    private static final BillingResult OK = new BillingResult(BillingResponseCode.OK);

    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(OK);
    }

    public void endConnection() {
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : PRODUCTS) {
            if (details.getType().equals(params.getSkuType()) && params.getSkusList().contains(details.getSku())) {
                found.add(details);
            }
        }
        listener.onSkuDetailsResponse(OK, found);
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        List<Purchase> held = PURCHASES.get(skuType);
        listener.onQueryPurchasesResponse(OK, held == null ? new ArrayList<Purchase>() : new ArrayList<>(held));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        List<Purchase> held = PURCHASES.get(SkuType.INAPP);
        if (held != null) {
            held.removeIf(purchase -> purchase.getPurchaseToken().equals(params.getPurchaseToken()));
        }
        listener.onConsumeResponse(OK, params.getPurchaseToken());
    }
}
