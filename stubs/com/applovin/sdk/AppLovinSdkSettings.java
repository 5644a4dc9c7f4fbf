package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK's settings (an ad service, not rebuilt here).
 */
public class AppLovinSdkSettings {

    private boolean verboseLogging;

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }

    public boolean isVerboseLoggingEnabled() {
        return verboseLogging;
    }
}
