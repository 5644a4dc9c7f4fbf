package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing (a store service, not rebuilt here): the result of a call.
 */
public class BillingResult {

    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
