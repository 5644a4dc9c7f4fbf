package com.appsflyer;

import android.app.Application;

import com.appsflyer.core.SdkContext;

/**
 * The SDK's application.
 */
public class d_2 {

    public static Application a() {
        return SdkContext.getContext();
    }
}
