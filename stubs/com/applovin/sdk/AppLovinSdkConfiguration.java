package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK's configuration (an ad service, not rebuilt here).
 */
public interface AppLovinSdkConfiguration {
}
