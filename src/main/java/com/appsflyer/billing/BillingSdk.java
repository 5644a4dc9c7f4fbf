/*
 * Ties the store to the activity lifecycle: each resume queries held purchases again, and
 * destroying the activity ends the billing connection.
 */
package com.appsflyer.billing;

import android.app.Activity;

import app.billing.BillingManager;

/**
 * The activity's lifecycle for the store.
 */
public class BillingSdk {

    public static void onResume(Activity activity) {
        BillingManager.getInstance().queryPurchases();
    }

    public static void onDestroyed(Activity activity) {
        BillingManager.getInstance().endConnection();
    }
}
