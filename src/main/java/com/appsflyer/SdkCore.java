package com.appsflyer;

import android.app.Application;

import com.appsflyer.core.SdkContext;

/**
 * Keeps the application for the SDK.
 */
public class SdkCore {

    public static void init(Application application) {
        SdkContext.init(application);
    }
}
