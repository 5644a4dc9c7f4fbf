/*
 * Starts Adjust with the given app token, choosing the sandbox environment for a debug build and
 * production otherwise. It also forwards the activity's resume and pause so Adjust can track
 * sessions; init must run before either.
 */
package com.appsflyer;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;

import app.deviceinfo.AppInfo;

/**
 * Starts the Adjust attribution SDK and tells it of the activity's lifecycle.
 */
public class AdjustSdk {

    public static void init(Application application, String token) {
        String environment = AppInfo.isDebug(application) ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
        Adjust.onCreate(new AdjustConfig(application, token, environment));
    }

    public static void onResume() {
        Adjust.onResume();
    }

    public static void onPause() {
        Adjust.onPause();
    }
}
