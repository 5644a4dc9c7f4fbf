package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Google Play Billing (a store service, not rebuilt here): gets the products looked up.
 */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
