package com.appsflyer.ad;

/**
 * The banner ad: keeps its ad unit id.
 */
public class AppsFlyerBanner {

    private static final AppsFlyerBanner INSTANCE = new AppsFlyerBanner();

    private String unitId;

    public static AppsFlyerBanner getInstance() {
        return INSTANCE;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
