package com.adjust.sdk;

import android.util.Log;

/**
 * Stand-in for the Adjust attribution SDK (an attribution service, not rebuilt here): it logs its start and
 * the activity's lifecycle; with no attribution server, it never has an Adjust device id.
 */
public class Adjust {

    public static void onCreate(AdjustConfig adjustConfig) {
        Log.i("Adjust", "started in " + adjustConfig.environment);
    }

    public static void onResume() {
        Log.i("Adjust", "onResume");
    }

    public static void onPause() {
        Log.i("Adjust", "onPause");
    }

    public static String getAdid() {
        return null;
    }
}
