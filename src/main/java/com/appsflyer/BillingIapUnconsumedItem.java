package com.appsflyer;

/**
 * An in-app purchase not yet consumed.
 */
public class BillingIapUnconsumedItem {
    public String id;
    public String orderId;
}
