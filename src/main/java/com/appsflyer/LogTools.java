package com.appsflyer;

import android.util.Log;

import com.appsflyer.events.Events;

/**
 * Verbose logcat lines while debug logging is on.
 */
public class LogTools {

    public static void v(String tag, String msg) {
        if (Events.isLogDebug()) {
            Log.v(tag, msg);
        }
    }
}
