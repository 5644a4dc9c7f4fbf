/*
 * Connects the Play Billing client to the engine callbacks in PluginRegistry and to the game
 * server. init builds the client with this object as purchase listener and must come before
 * initBilling. initBilling connects and, once setup reports OK, queries in-app and subscription
 * details for the ids listed in manifest meta-data, then the held purchases. Each purchase change,
 * a resume through BillingSdk, or a finished consume starts a fresh query. Each unconsumed in-app
 * purchase is reported to the engine and also sent to the server, whose consume reply calls
 * consume.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.appsflyer.BillingIapUnconsumedItem;
import com.appsflyer.BillingItemDetails;
import com.appsflyer.BillingSubscriptionItem;
import com.appsflyer.core.SdkContext;
import com.appsflyer.plugin.PluginRegistry;
import com.appsflyer.socket.SocketManager;

import java.util.ArrayList;
import java.util.List;

import app.deviceinfo.AppUtils;
import messages.ConsumeIapItemMessage;

/**
 * The store: product details and purchases reach the engine's callbacks; unconsumed purchases go to the game server.
 */
public class BillingManager implements PurchasesUpdatedListener {

    private static final String TAG = "BillingManager";
    /**
     * Manifest meta-data keys whose values are comma-separated product ids; for example " a, b"
     * becomes the ids a and b.
     */
    private static final String IAP_ITEM_IDS = "IAP_ITEM_IDS";
    private static final String SUBS_ITEM_IDS = "SUBS_ITEM_IDS";

    private static final BillingManager INSTANCE = new BillingManager();

    private BillingClient billingClient;

    public static BillingManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        // The billing library refuses to build a client unless pending purchases are enabled.
        billingClient = BillingClient.newBuilder(SdkContext.getContext()).setListener(this).enablePendingPurchases().build();
    }

    public void initBilling(Activity activity) {
        // Without an OK response nothing is queried; a disconnect is only logged, with no
        // reconnect attempted here.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Log.e(TAG, "store setup failed: " + result.getResponseCode());
                    return;
                }
                // The three queries are asynchronous, so the engine may receive their callbacks in
                // any order.
                queryItemDetails(activity, BillingClient.SkuType.INAPP, IAP_ITEM_IDS);
                queryItemDetails(activity, BillingClient.SkuType.SUBS, SUBS_ITEM_IDS);
                queryPurchases();
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.w(TAG, "store disconnected");
            }
        });
    }

    /**
     * Missing or empty meta-data gives an empty id list, which is still built into the query. The
     * callback maps each SkuDetails to a BillingItemDetails and chooses the engine callback by
     * skuType: SUBS goes to onBillingSubscribeItemDetails, and any other type to
     * onBillingIapItemDetails.
     */
    private void queryItemDetails(Context context, String skuType, String metaDataKey) {
        String listed = AppUtils.getMetaData(context, metaDataKey);
        List<String> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(listed)) {
            // Each entry is trimmed; an empty entry, as in "a,,b", stays in the list as an empty
            // id.
            for (String id : listed.split(",")) {
                ids.add(id.trim());
            }
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(ids).setType(skuType).build();
        billingClient.querySkuDetailsAsync(params, (result, skuDetailsList) -> {
            List<BillingItemDetails> items = new ArrayList<>();
            for (SkuDetails skuDetails : skuDetailsList) {
                BillingItemDetails item = new BillingItemDetails();
                item.id = skuDetails.getSku();
                item.type = skuDetails.getType();
                item.price = skuDetails.getPrice();
                item.originalPrice = skuDetails.getOriginalPrice();
                items.add(item);
            }
            if (BillingClient.SkuType.SUBS.equals(skuType)) {
                PluginRegistry.getInstance().getCallPluginApi().onBillingSubscribeItemDetails(items);
            } else {
                PluginRegistry.getInstance().getCallPluginApi().onBillingIapItemDetails(items);
            }
        });
    }

    /**
     * Reports in-app purchases first, then subscriptions. Each purchase contributes only its first
     * SKU, and its purchase time fills expireTime.
     */
    public void queryPurchases() {
        queryUnconsumed();
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (result, purchases) -> {
            List<BillingSubscriptionItem> items = new ArrayList<>();
            for (Purchase purchase : purchases) {
                BillingSubscriptionItem item = new BillingSubscriptionItem();
                item.id = purchase.getSkus().get(0);
                item.expireTime = purchase.getPurchaseTime();
                items.add(item);
            }
            PluginRegistry.getInstance().getCallPluginApi().onBillingSubscribeUpdated(items);
        });
    }

    /**
     * Each in-app purchase the client still returns counts as unconsumed. It is listed for the
     * engine and also sent to the server with its token, raw JSON, order id and package. The same
     * purchase is therefore sent again on every query until it is consumed, and SocketManager
     * queues these messages while the socket is closed.
     */
    private void queryUnconsumed() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (result, purchases) -> {
            List<BillingIapUnconsumedItem> items = new ArrayList<>();
            for (Purchase purchase : purchases) {
                BillingIapUnconsumedItem item = new BillingIapUnconsumedItem();
                item.id = purchase.getSkus().get(0);
                item.orderId = purchase.getOrderId();
                items.add(item);

                ConsumeIapItemMessage message = new ConsumeIapItemMessage();
                message.data.purchaseToken = purchase.getPurchaseToken();
                message.data.purchaseData = purchase.getOriginalJson();
                message.data.orderId = purchase.getOrderId();
                message.data.packageName = purchase.getPackageName();
                SocketManager.getInstance().send(message);
            }
            PluginRegistry.getInstance().getCallPluginApi().onBillingIapUnconsumedItemUpdated(items);
        });
    }

    /** Consumes a purchase on the game server's word, then reports the unconsumed ones again. */
    public void consume(String purchaseToken) {
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        // Whatever the consume result, the in-app list is queried again, so the engine gets the
        // list as it stands afterwards.
        billingClient.consumeAsync(params, (result, token) -> queryUnconsumed());
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // The updated list passed in is not used; both purchase types are queried again, so the
        // engine always receives the full set.
        queryPurchases();
    }

    public void endConnection() {
        billingClient.endConnection();
    }
}
