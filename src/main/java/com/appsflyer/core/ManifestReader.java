package com.appsflyer.core;

import android.content.Context;

import app.deviceinfo.AppInfo;
import app.deviceinfo.AppUtils;

/**
 * Reads the debug flag and the meta-data of the app's manifest.
 */
public class ManifestReader {

    public static boolean isDebuggable(Context context) {
        return AppInfo.isDebug(context);
    }

    public static String getMetaData(Context context, String key) {
        return AppUtils.getMetaData(context, key);
    }
}
