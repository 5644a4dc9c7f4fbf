package com.appsflyer;

import android.content.Context;

import app.deviceinfo.AppInfo;

/**
 * Whether the app is a debug build.
 */
public class a_2 {

    public static boolean a(Context context) {
        return AppInfo.isDebug(context);
    }
}
