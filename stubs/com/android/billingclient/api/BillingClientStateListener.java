package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing (a store service, not rebuilt here): told when the store connects.
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
    void onBillingServiceDisconnected();
}
