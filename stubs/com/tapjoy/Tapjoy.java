package com.tapjoy;

/**
 * Stand-in for the Tapjoy ad SDK (an ad service, not rebuilt here): only its version.
 */
public class Tapjoy {

    public static String getVersion() {
        return "stand-in";
    }
}
