package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Google Play Billing (a store service, not rebuilt here): gets the purchases held.
 */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
