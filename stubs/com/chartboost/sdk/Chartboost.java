package com.chartboost.sdk;

/**
 * Stand-in for the Chartboost ad SDK (an ad service, not rebuilt here): only its version.
 */
public class Chartboost {

    public static String getSDKVersion() {
        return "stand-in";
    }
}
