package com.adcolony.sdk;

/**
 * Stand-in for the AdColony ad SDK (an ad service, not rebuilt here): only its version.
 */
public class AdColony {

    public static String getSDKVersion() {
        return "stand-in";
    }
}
