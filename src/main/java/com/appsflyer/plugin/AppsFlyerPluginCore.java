package com.appsflyer.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appsflyer.AdjustSdk;
import com.appsflyer.SdkState;
import com.appsflyer.ad.AdManager;
import com.appsflyer.billing.BillingSdk;
import com.umeng.analytics.MobclickAgent;
import util.StringDecoder;
import app.billing.BillingManager;
import deviceinfo.DeviceInfo;
import events.EventCenter;
import events.EventType;

/**
 * Game engine plugin processing core class
 *
 */
public class AppsFlyerPluginCore {
    private static AppsFlyerPluginCore INSTANCE = new AppsFlyerPluginCore();

    public Activity activity = null;

    // Whether the Activity state of the game engine is initialized
    public boolean activityInitSuccess = false;

    private boolean splashIsShowed = false;

    public boolean gameInitSuccess = false;

    /**
     * Singleton pattern to get instance object method
     */
    public static AppsFlyerPluginCore getInstance() {
        return INSTANCE;
    }

    private AppsFlyerPluginCore() {
    }


    /**
     * Plugin initialization method to be called in the main method of the game engine Activity life cycle
     * @param view the game engine's current scene view
     */
    public void init(final Activity activity, AppsFlyerCallPluginApi callback, ViewGroup view) {
        PluginRegistry.getInstance().setCallPluginApi(callback);
        this.activity = activity;

        activityInitSuccess = true;

        AdManager.getInstance().init(activity, view);
    }

    /**
     * Plugin Activity life cycle method callback method, need to be notified to the plugin
     */
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        BillingManager.getInstance().initBilling(activity);
    }

    /**
     * Plugin Activity life cycle method callback method, need to be notified to the plugin
     */
    public void onActivityResumed(@NonNull Activity activity) {
        SdkState.resumed = true;
        EventCenter.getInstance().dispatch(EventType.RESUME, null);
        MobclickAgent.onResume(activity);
        AdjustSdk.onResume();
        BillingSdk.onResume(activity);
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + activity.getClass().getSimpleName());

        if (!splashIsShowed) {
            try {
                DeviceInfo.getInstance().showSplash(activity, activity.getWindow().getDecorView().findViewById(android.R.id.content));
            } catch (Exception e) {
                e.printStackTrace();
            }
            splashIsShowed = true;
        }

    }

    /**
     * Plugin Activity life cycle method callback method, need to be notified to the plugin
     */
    public void onActivityPaused(@NonNull Activity activity) {
        SdkState.resumed = false;
        EventCenter.getInstance().dispatch(EventType.PAUSE, null);
        MobclickAgent.onPause(activity);
        AdjustSdk.onPause();
    }

    /**
     * Plugin Activity life cycle method callback method, need to be notified to the plugin
     */
    public void onActivityDestroyed(@NonNull Activity activity) {
        BillingSdk.onDestroyed(activity);
    }

    /**
     * Plugin Activity life cycle method callback method, need to be notified to the plugin
     */
    public void onActivityStarted(@NonNull Activity activity) {
    }

    /**
     * Plugin Activity life cycle method callback method, need to be notified to the plugin
     */
    public void onActivityStopped(@NonNull Activity activity) {
    }

    /**
     * Plugin Activity life cycle method callback method, it is recommended to notify the plugin
     */
    public void onActivityResult(@NonNull Activity activity, int requestCode, int resultCode, Intent data) {
    }

    // Callback with two string arguments
    public interface EventCallback {
        void onEvent(String event, String value);
    }
}
