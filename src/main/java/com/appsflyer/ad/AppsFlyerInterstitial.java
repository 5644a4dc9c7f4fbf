package com.appsflyer.ad;

/**
 * The interstitial ad: keeps its ad unit id.
 */
public class AppsFlyerInterstitial {

    private static final AppsFlyerInterstitial INSTANCE = new AppsFlyerInterstitial();

    private String unitId;

    public static AppsFlyerInterstitial getInstance() {
        return INSTANCE;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
