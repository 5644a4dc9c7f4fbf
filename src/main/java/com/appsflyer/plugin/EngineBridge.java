/*
 * Turns each engine callback into a method name and a JSON array serialized with GameSdk's shared
 * Gson. Delivery is left to a subclass through sendToEngine, so a new engine supplies only that
 * method. Each callback sends under its own method name, so engine-side handlers must use these
 * exact names; an empty list becomes "[]".
 */
package com.appsflyer.plugin;

import com.appsflyer.BillingIapUnconsumedItem;
import com.appsflyer.BillingItemDetails;
import com.appsflyer.BillingSubscriptionItem;
import com.appsflyer.GameSdk;

import java.util.List;

/**
 * An engine bridge: each callback goes to the engine as JSON, under the callback's own name.
 */
public abstract class EngineBridge implements AppsFlyerCallPluginApi {

    protected abstract void sendToEngine(String methodName, String message);

    @Override
    public void onBillingIapItemDetails(List<BillingItemDetails> list) {
        sendToEngine("onBillingIapItemDetails", GameSdk.getGson().toJson(list));
    }

    @Override
    public void onBillingIapUnconsumedItemUpdated(List<BillingIapUnconsumedItem> list) {
        sendToEngine("onBillingIapUnconsumedItemUpdated", GameSdk.getGson().toJson(list));
    }

    @Override
    public void onBillingSubscribeItemDetails(List<BillingItemDetails> list) {
        sendToEngine("onBillingSubscribeItemDetails", GameSdk.getGson().toJson(list));
    }

    @Override
    public void onBillingSubscribeUpdated(List<BillingSubscriptionItem> list) {
        sendToEngine("onBillingSubscribeUpdated", GameSdk.getGson().toJson(list));
    }
}
