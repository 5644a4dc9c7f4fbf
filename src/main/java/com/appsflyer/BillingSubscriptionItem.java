package com.appsflyer;

/**
 * A subscription the user holds.
 */
public class BillingSubscriptionItem {
    public String id;
    public long expireTime;
}
