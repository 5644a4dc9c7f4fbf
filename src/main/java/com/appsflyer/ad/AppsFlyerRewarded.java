package com.appsflyer.ad;

/**
 * The rewarded ad: keeps its ad unit id.
 */
public class AppsFlyerRewarded {

    private static final AppsFlyerRewarded INSTANCE = new AppsFlyerRewarded();

    private String unitId;

    public static AppsFlyerRewarded getInstance() {
        return INSTANCE;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
