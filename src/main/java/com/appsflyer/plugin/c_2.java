package com.appsflyer.plugin;

import com.appsflyer.BillingIapUnconsumedItem;
import com.appsflyer.BillingItemDetails;
import com.appsflyer.BillingSubscriptionItem;
import com.appsflyer.GameSdk;

import java.util.List;

/**
 * An engine bridge: each callback goes to the engine as JSON, under the callback's own name.
 */
public abstract class c_2 implements AppsFlyerCallPluginApi {

    protected abstract void b(String methodName, String message);

    @Override
    public void onBillingIapItemDetails(List<BillingItemDetails> list) {
        b("onBillingIapItemDetails", GameSdk.getGson().toJson(list));
    }

    @Override
    public void onBillingIapUnconsumedItemUpdated(List<BillingIapUnconsumedItem> list) {
        b("onBillingIapUnconsumedItemUpdated", GameSdk.getGson().toJson(list));
    }

    @Override
    public void onBillingSubscribeItemDetails(List<BillingItemDetails> list) {
        b("onBillingSubscribeItemDetails", GameSdk.getGson().toJson(list));
    }

    @Override
    public void onBillingSubscribeUpdated(List<BillingSubscriptionItem> list) {
        b("onBillingSubscribeUpdated", GameSdk.getGson().toJson(list));
    }
}
