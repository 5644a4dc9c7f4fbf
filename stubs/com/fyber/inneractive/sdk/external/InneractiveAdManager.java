package com.fyber.inneractive.sdk.external;

/**
 * Stand-in for the InneractiveAdManager ad SDK (an ad service, not rebuilt here): only its version.
 */
public class InneractiveAdManager {

    public static String getVersion() {
        return "stand-in";
    }
}
