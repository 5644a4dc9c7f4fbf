/*
 * Holds the single engine callback object that BillingManager calls. It is null until
 * setCallPluginApi runs, which must happen before the first billing result arrives.
 */
package com.appsflyer.plugin;

/**
 * Keeps the game engine's callbacks.
 */
public class PluginRegistry {

    private static final PluginRegistry INSTANCE = new PluginRegistry();

    private AppsFlyerCallPluginApi callPluginApi;

    public static PluginRegistry getInstance() {
        return INSTANCE;
    }

    public void setCallPluginApi(AppsFlyerCallPluginApi callPluginApi) {
        this.callPluginApi = callPluginApi;
    }

    public AppsFlyerCallPluginApi getCallPluginApi() {
        return callPluginApi;
    }
}
