/*
 * Reports an ad event for a MAX ad. report logs it through Events with the fixed network
 * "applovin", placement "default" and value 0, then writes a debug line. sendImpression then
 * forwards impression events to the events logger held by SdkContext.
 */
package com.anythink;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.appsflyer.core.SdkContext;
import com.appsflyer.events.Events;

public class AdReporter {

    // 上报广告事件
    public static void report(String pidType, String adType, MaxAd ad) {
        Events.logAd("applovin", adType, ad.getAdUnitId(), "default", pidType, 0.0F);
        Log.d("上报广告事件:", adType);
        sendImpression(pidType, adType);
    }

    // 上报 Facebook 广告展示数
    private static void sendImpression(String pidType, String adType) {
        // Returns without logging when no events logger has been set; MediationSdk.init sets it
        // only for a usable Facebook app id.
        if (SdkContext.getEventsLogger() == null) return;

        // Only pidType "impression" is forwarded, and "video" is renamed, so ("impression",
        // "video") logs AdImpression with ad_type "rewarded_video", while ("click", "video") logs
        // nothing here.
        if (TextUtils.equals(pidType, "impression")) {
            String type = adType;
            if (TextUtils.equals("video", adType)) {
                type = "rewarded_video";
            }
            Bundle bundle = new Bundle();
            bundle.putString("ad_type", type);
            SdkContext.getEventsLogger().logEvent("AdImpression", bundle);
        }
    }

}
