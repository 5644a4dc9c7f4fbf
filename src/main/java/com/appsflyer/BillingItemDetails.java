package com.appsflyer;

/**
 * A product from the store.
 */
public class BillingItemDetails {
    public String id;
    public String type;
    public String price;
    public String originalPrice;
}
