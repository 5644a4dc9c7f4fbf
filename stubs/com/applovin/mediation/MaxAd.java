package com.applovin.mediation;

/**
 * Stand-in for an AppLovin MAX ad (an ad service, not rebuilt here).
 */
public interface MaxAd {
    String getAdUnitId();
}
