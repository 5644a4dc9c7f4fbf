package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Google Play Billing (a store service, not rebuilt here): told of new purchases.
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
