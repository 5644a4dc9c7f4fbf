package com.unity3d.ads;

/**
 * Stand-in for the UnityAds ad SDK (an ad service, not rebuilt here): only its version.
 */
public class UnityAds {

    public static String getVersion() {
        return "stand-in";
    }
}
