package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing (a store service, not rebuilt here): told when a purchase is consumed.
 */
public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
