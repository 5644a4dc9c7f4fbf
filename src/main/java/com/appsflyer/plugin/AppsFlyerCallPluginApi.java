/*
 * Callbacks from the billing code to the engine, one per report: in-app and subscription product
 * details, unconsumed in-app purchases, and held subscriptions. BillingManager reaches them
 * through PluginRegistry.
 */
package com.appsflyer.plugin;

import com.appsflyer.BillingIapUnconsumedItem;
import com.appsflyer.BillingItemDetails;
import com.appsflyer.BillingSubscriptionItem;

import java.util.List;

/**
 * The callbacks that the SDK makes to the game engine.
 */
public interface AppsFlyerCallPluginApi {

    void onBillingIapItemDetails(List<BillingItemDetails> list);

    void onBillingIapUnconsumedItemUpdated(List<BillingIapUnconsumedItem> list);

    void onBillingSubscribeItemDetails(List<BillingItemDetails> list);

    void onBillingSubscribeUpdated(List<BillingSubscriptionItem> list);
}
