/*
 * Sets up ad mediation in two steps. init stores the context, starts Events, hands the three unit
 * ids to the rewarded, interstitial and banner singletons, logs the configuration, installs a
 * Facebook AppEventsLogger when a real app id is present and reports bundled ad network versions
 * as events. initSdk, called later with an Activity, starts AppLovin MAX and attaches the user id.
 * If that id is not ready yet, it polls through a shared Runnable on the SdkContext handler.
 * onResume and onPause are empty hooks.
 */
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.adcolony.sdk.AdColony;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.appsflyer.core.ManifestReader;
import com.appsflyer.core.SdkContext;
import com.appsflyer.ad.AppsFlyerBanner;
import com.appsflyer.ad.AppsFlyerInterstitial;
import com.appsflyer.ad.AppsFlyerRewarded;
import com.appsflyer.events.Events;
import com.appsflyer.events.SDKUtils;
import com.chartboost.sdk.Chartboost;
import com.facebook.appevents.AppEventsLogger;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.tapjoy.Tapjoy;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;
import java.util.Map;

public class MediationSdk {

    private static final String TAG = "appsflyer_MediationSdk";

    /**
     * Missing keys give null unit ids; appId and appKey are passed as null, so they only show up
     * as "null" in the debug log.
     */
    public static void init(Application application, Map<String, String> map) {
        init(application, map.get("MAX_UNIT_ID_REWARD"), map.get("MAX_UNIT_ID_INTERSTITIAL"),
                map.get("MAX_UNIT_ID_BANNER"), null, null);
    }

    public static void init(Application application, String reward, String interstitial, String banner, String appId, String appKey) {
        // 读取 Debug
        boolean canDebug = ManifestReader.isDebuggable(application);

        // 保存 context
        SdkContext.init(application);

        // 初始化事件 Events SDK
        Events.init(application);

        // 保存广告位 ID
        AppsFlyerRewarded.getInstance().setUnitId(reward);
        AppsFlyerInterstitial.getInstance().setUnitId(interstitial);
        AppsFlyerBanner.getInstance().setUnitId(banner);

        // 打印 版本号
        Log.v(TAG, "MediationSdk_version: max 1.0.14");

        // Debug 时打印完整配置
        if (canDebug) {
            // In debuggable builds the full configuration is logged and AppLovin verbose logging
            // is switched on.
            Log.v(TAG, "ads: reward: " + reward
                    + " interstitial: " + interstitial
                    + " banner: " + banner
                    + " appId: " + appId
                    + " appKey: " + appKey);
            AppLovinSdk.getInstance(application).getSettings().setVerboseLogging(true);
        } else {
            // Otherwise only the first five characters of the rewarded id are logged, and ids of
            // six characters or fewer are not logged at all; for example "abcdefg" logs "abcde".
            if (!TextUtils.isEmpty(reward) && reward.length() > 6) {
                Log.v(TAG, "reward: " + reward.substring(0, 5));
            }

        }

        // 读取 APP_ID
        String APP_ID = ManifestReader.getMetaData(application, "com.facebook.sdk.ApplicationId");
        LogTools.v(TAG, "facebook_app_id: " + APP_ID);
        // The placeholder "[APP_ID]" counts like an empty value, so the events logger stays unset
        // and AdReporter skips its AdImpression events.
        if (!TextUtils.isEmpty(APP_ID) && !TextUtils.equals(APP_ID, "[APP_ID]")) {
            // 初始化 facebook SDK
            SdkContext.setEventsLogger(AppEventsLogger.newLogger(application));
        }

        logVersion();
    }

    // 初始化 AppLovin SDK 并设置 User ID
    public static void initSdk(Activity activity) {
        // Exceptions from the AppLovin setup or the uid lookup are caught and ignored, so initSdk
        // never throws to its caller.
        try {
            // The mediation provider is set on the instance before initializeSdk starts it.
            AppLovinSdk.getInstance(activity).setMediationProvider("max");
            AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                    Log.v(TAG, "onSdkInitialized...");
                }
            });
            String uid = SDKUtils.getUid();
            if (!TextUtils.isEmpty(uid)) {
                Log.v(TAG, "init fetch User ID success...");
                AppLovinSdk.getInstance(activity).setUserIdentifier(uid);
            } else {
                // An empty uid starts polling: RUNNABLE runs 2000 ms later and reposts itself
                // while the uid stays empty.
                SdkContext.getHandler().postDelayed(RUNNABLE, 2000);
            }
        } catch (Exception e) {
        }
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    // 上报 版本号
    private static void logVersion() {
        // Each pair becomes its own newbyear_lib_ver event with name and value keys; mintegral is
        // always sent with an empty version.
        logVersion("mediation_max", "1.0.14");
        logVersion("max", AppLovinSdk.VERSION);
        logVersion("facebook", "6.3.0");
        logVersion("applovin", AppLovinSdk.VERSION);
        logVersion("mintegral", "");
        logVersion("iron_source", "7.1.4");
        logVersion("unity", UnityAds.getVersion());
        logVersion("vungle", "6.9.1");
        logVersion("adcolony", AdColony.getSDKVersion());
        logVersion("fyber", InneractiveAdManager.getVersion());
        logVersion("tapjoy", Tapjoy.getVersion());
        logVersion("chartboost", Chartboost.getSDKVersion());
    }

    private static void logVersion(String type, String version) {
        Events.log("newbyear_lib_ver", new HashMap<String, Object>() {
            {
                put("name", type);
                put("value", version);
            }
        });
    }

    // 轮询获取 User ID
    private static int FETCH_UID_CNT = 0;

    /**
     * FETCH_UID_CNT is incremented before the check, so runs 1 to 7 look up the uid and run 8
     * returns. That gives at most seven retries about 2 s apart. The counter is never reset, so
     * once it reaches 8 a later initSdk gets no retries.
     */
    private static final Runnable RUNNABLE = new Runnable() {
        @Override
        public void run() {
            ++FETCH_UID_CNT;
            if (FETCH_UID_CNT >= 8) {
                return;
            }
            String uid = SDKUtils.getUid();
            if (!TextUtils.isEmpty(uid)) {
                Log.v(TAG, "fetch User ID success...");
                // No Activity is available in the callback, so the stored SdkContext context is
                // used to reach the AppLovin instance.
                AppLovinSdk.getInstance(SdkContext.getContext()).setUserIdentifier(uid);
            } else {
                SdkContext.getHandler().postDelayed(RUNNABLE, 2000);
            }
        }
    };


}
