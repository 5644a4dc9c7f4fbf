/*
 * Forwards plugin events to Unity. sendToEngine hands a method name and message to
 * UnitySendMessage, addressed to a fixed game object. Until the plugin core reports game init
 * success, it logs an error and drops the message instead. Each of the four billing callbacks
 * turns its list into a JSON array string with one of three helpers and sends it under a decoded
 * method name. In-app and subscription item details share itemDetailsToJson.
 */
package unity;

import android.util.Log;

import com.appsflyer.BillingIapUnconsumedItem;
import com.appsflyer.BillingItemDetails;
import com.appsflyer.BillingSubscriptionItem;
import com.appsflyer.plugin.AppsFlyerPluginCore;
import com.appsflyer.plugin.EngineBridge;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import util.StringDecoder;

public class UnityEventBridge extends EngineBridge {

    /**
     * Name of the Unity game object that receives every message sent by this bridge.
     */
    private final String gameObjectName = StringDecoder.decode(new byte[]{}, "");

    @Override
    protected void sendToEngine(String methodName, String message) {
        // Messages arriving before game init succeeds are lost, not queued.
        if (!AppsFlyerPluginCore.getInstance().gameInitSuccess) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        } else {
            UnityPlayer.UnitySendMessage(this.gameObjectName, methodName, message);
        }
    }

    @Override
    public void onBillingIapItemDetails(List<BillingItemDetails> list) {
        sendToEngine(StringDecoder.decode(new byte[]{}, ""), itemDetailsToJson(list));
    }

    @Override
    public void onBillingIapUnconsumedItemUpdated(List<BillingIapUnconsumedItem> list) {
        sendToEngine(StringDecoder.decode(new byte[]{}, ""), unconsumedItemsToJson(list));
    }

    @Override
    public void onBillingSubscribeItemDetails(List<BillingItemDetails> list) {
        sendToEngine(StringDecoder.decode(new byte[]{}, ""), itemDetailsToJson(list));
    }

    @Override
    public void onBillingSubscribeUpdated(List<BillingSubscriptionItem> list) {
        sendToEngine(StringDecoder.decode(new byte[]{}, ""), subscriptionsToJson(list));
    }

    /**
     * Each element becomes a JSON object that is stringified before being added. The array
     * therefore holds strings, not nested objects: one item yields an array of one quoted JSON
     * string, so the receiver must parse each element again.
     */
    private String itemDetailsToJson(List<BillingItemDetails> list) {
        try {
            JSONArray jsonArray = new JSONArray();
            // An empty list yields "[]". A null list throws, and the catch returns an empty
            // string.
            for (BillingItemDetails billingItemDetails : list) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode(new byte[]{}, ""), billingItemDetails.id);
                jsonObject.put(StringDecoder.decode(new byte[]{}, ""), billingItemDetails.type);
                jsonObject.put(StringDecoder.decode(new byte[]{}, ""), billingItemDetails.price);
                jsonObject.put(StringDecoder.decode(new byte[]{}, ""), billingItemDetails.originalPrice);
                jsonArray.put(jsonObject.toString());
            }
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the receiver gets an empty message rather than an empty JSON array.
            return "";
        }
    }

    /**
     * Same string-per-element layout as itemDetailsToJson, with two fields per item: id and order
     * id.
     */
    private String unconsumedItemsToJson(List<BillingIapUnconsumedItem> list) {
        try {
            JSONArray jsonArray = new JSONArray();
            for (BillingIapUnconsumedItem billingIapUnconsumedItem : list) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode(new byte[]{}, ""), billingIapUnconsumedItem.id);
                jsonObject.put(StringDecoder.decode(new byte[]{}, ""), billingIapUnconsumedItem.orderId);
                jsonArray.put(jsonObject.toString());
            }
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same layout again, with each entry holding the subscription id and its expire time.
     */
    private String subscriptionsToJson(List<BillingSubscriptionItem> list) {
        try {
            JSONArray jsonArray = new JSONArray();
            for (BillingSubscriptionItem billingSubscriptionItem : list) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode(new byte[]{}, ""), billingSubscriptionItem.id);
                jsonObject.put(StringDecoder.decode(new byte[]{}, ""), billingSubscriptionItem.expireTime);
                jsonArray.put(jsonObject.toString());
            }
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
