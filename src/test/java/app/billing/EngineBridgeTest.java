/*
 * Checks what the billing layer sends to the game engines, Unity messages recorded in
 * UnityPlayer.SENT and Cocos scripts recorded in Cocos2dxJavascriptJavaBridge.EVALUATED. Before
 * each test the BillingClient store lists hold three products and one owned purchase of each kind,
 * and both recorders are emptied. Store callbacks are held back until the core's gameInitSuccess
 * flag is set. The Cocos path also requires that the activity passed in is the one the core holds.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.appsflyer.plugin.AppsFlyerPluginCore;
import com.appsflyer.plugin.unity.v1903.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cocos.CocosEventBridge;
import testing.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class EngineBridgeTest extends ServerTest {

    /**
     * The core is a shared singleton, so gameInitSuccess and activity set by one test carry into
     * the next, and each test sets the flag it relies on.
     */
    private final AppsFlyerPluginCore core = AppsFlyerPluginCore.getInstance();

    /**
     * Builds a purchase from JSON with a fixed purchaseTime and an empty signature; the
     * subscription's expected expireTime is this same purchaseTime.
     */
    private static Purchase purchase(String id, String order, String token) throws Exception {
        return new Purchase("{\"productId\":\"" + id + "\",\"orderId\":\"" + order + "\",\"purchaseToken\":\"" + token
                + "\",\"purchaseTime\":1700000000000,\"packageName\":\"com.appsflyer.gamesdk\"}", "");
    }

    @Before
    public void fillTheStore() throws Exception {
        BillingClient.PRODUCTS.clear();
        BillingClient.PRODUCTS.add(new SkuDetails("{\"productId\":\"coins_100\",\"type\":\"inapp\",\"price\":\"$0.99\",\"original_price\":\"$1.99\"}"));
        BillingClient.PRODUCTS.add(new SkuDetails("{\"productId\":\"not_listed\",\"type\":\"inapp\",\"price\":\"$5.00\",\"original_price\":\"$5.00\"}"));
        BillingClient.PRODUCTS.add(new SkuDetails("{\"productId\":\"vip_monthly\",\"type\":\"subs\",\"price\":\"$4.99\",\"original_price\":\"$4.99\"}"));
        // Each list is copied into an ArrayList so consume can remove from it, which the
        // fixed-size list from Arrays.asList would not allow.
        BillingClient.PURCHASES.put(BillingClient.SkuType.INAPP, new ArrayList<>(Arrays.asList(purchase("coins_100", "o-1", "t-1"))));
        BillingClient.PURCHASES.put(BillingClient.SkuType.SUBS, new ArrayList<>(Arrays.asList(purchase("vip_monthly", "o-2", "t-2"))));
        UnityPlayer.SENT.clear();
        Cocos2dxJavascriptJavaBridge.EVALUATED.clear();
    }

    private static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (String[] sent : UnityPlayer.SENT) {
            // Only element 2 of each recorded call is compared.
            messages.add(sent[2]);
        }
        return messages;
    }

    /** The bridge's JSON keys are hidden strings, all "": each item keeps only its last value. */
    @Test
    public void unityGetsStoreCallbacksOnlyAfterGameInit() throws Exception {
        core.gameInitSuccess = false;
        // With the flag off, a full activity setup sends nothing to Unity.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        assertTrue(UnityPlayer.SENT.isEmpty());

        core.gameInitSuccess = true;
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        String unconsumed = "[\"{\\\"\\\":\\\"o-1\\\"}\"]";
        String subscribed = "[\"{\\\"\\\":1700000000000}\"]";
        // The not_listed product sends nothing, and the unconsumed and subscription pair arrives
        // twice within one setup.
        assertEquals(Arrays.asList("[\"{\\\"\\\":\\\"$1.99\\\"}\"]", "[\"{\\\"\\\":\\\"$4.99\\\"}\"]",
                unconsumed, subscribed, unconsumed, subscribed), unityMessages());
        // Setup also sends the owned in-app purchase to the server; await polls until a frame with
        // its token arrives, then its order id is checked.
        await(() -> !frames("\"purchaseToken\":\"t-1\"").isEmpty());
        assertTrue(frames("\"purchaseToken\":\"t-1\"").get(0).contains("\"orderId\":\"o-1\""));
    }

    @Test
    public void cocosGetsScriptsOnlyAfterGameInitAndOnItsActivity() {
        Cocos2dxActivity activity = Robolectric.buildActivity(Cocos2dxActivity.class).create().get();
        // init with a CocosEventBridge selects the Cocos path, and onActivityCreated is then
        // called by hand with the same activity.
        core.init(activity, new CocosEventBridge(), null);
        core.gameInitSuccess = true;
        core.onActivityCreated(activity, null);
        // Each script is a callback name followed by a JSON array; not_listed is left out, and
        // originalPrice is copied from original_price in the store JSON.
        assertEquals(Arrays.asList(
                "onBillingIapItemDetails[{\"id\":\"coins_100\",\"type\":\"inapp\",\"price\":\"$0.99\",\"originalPrice\":\"$1.99\"}]",
                "onBillingSubscribeItemDetails[{\"id\":\"vip_monthly\",\"type\":\"subs\",\"price\":\"$4.99\",\"originalPrice\":\"$4.99\"}]",
                "onBillingIapUnconsumedItemUpdated[{\"id\":\"coins_100\",\"orderId\":\"o-1\"}]",
                "onBillingSubscribeUpdated[{\"id\":\"vip_monthly\",\"expireTime\":1700000000000}]"),
                Cocos2dxJavascriptJavaBridge.EVALUATED);

        Cocos2dxJavascriptJavaBridge.EVALUATED.clear();
        // Two cases that must send nothing: first the flag off, then the flag on but the core's
        // activity swapped for a different one.
        core.gameInitSuccess = false;
        core.onActivityCreated(activity, null);
        core.gameInitSuccess = true;
        core.activity = Robolectric.buildActivity(Activity.class).get();
        core.onActivityCreated(activity, null);
        assertTrue(Cocos2dxJavascriptJavaBridge.EVALUATED.isEmpty());
    }

    @Test
    public void consumeRemovesThePurchaseAndReportsTheRest() throws Exception {
        // Adds a second unconsumed purchase, so one remains to be reported after t-1 is consumed.
        BillingClient.PURCHASES.get(BillingClient.SkuType.INAPP).add(purchase("coins_500", "o-3", "t-3"));
        core.gameInitSuccess = true;
        Robolectric.buildActivity(UnityPlayerActivity.class).create();
        // Clears what activity creation sent, so only the messages from consume are left to
        // compare.
        UnityPlayer.SENT.clear();

        BillingManager.getInstance().consume("t-1");
        // Consume removes the t-1 purchase from the store list and sends the remaining unconsumed
        // list, which now holds only o-3.
        assertEquals(1, BillingClient.PURCHASES.get(BillingClient.SkuType.INAPP).size());
        assertEquals(Arrays.asList("[\"{\\\"\\\":\\\"o-3\\\"}\"]"), unityMessages());
        assertFalse(UnityPlayer.SENT.isEmpty());
    }
}
