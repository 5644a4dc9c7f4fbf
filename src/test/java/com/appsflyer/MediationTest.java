/*
 * Checks MediationSdk start-up, its polling for a user id, and ad reporting against the shared
 * local server. Frames are found by their text, so counts are taken relative to what earlier
 * starts have already sent. The com.facebook.sdk.ApplicationId metadata is set through the shadow
 * package manager before each init.
 */
package com.appsflyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.anythink.AdReporter;
import com.applovin.sdk.AppLovinSdk;
import com.appsflyer.core.SdkContext;
import com.appsflyer.events.SDKUtils;
import com.appsflyer.plugin.unity.v1903.UnityPlayerActivity;
import com.facebook.appevents.AppEventsLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class MediationTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void setFacebookAppId(String appId) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("com.facebook.sdk.ApplicationId", appId);
    }

    @Test
    public void initLogsVersionsAndSetsUpDebugAndFacebook() throws Exception {
        // Counts the library version frames already received, so the later wait can ask for
        // exactly 24 more.
        int before = frames("\"eventName\":\"newbyear_lib_ver\"").size();
        SdkContext.setEventsLogger(null);
        // A placeholder id on a non-debuggable app: no events logger is installed and verbose
        // logging stays off.
        setFacebookAppId("[APP_ID]");
        MediationSdk.init(app, "reward-unit", null, null, null, null);
        assertNull(SdkContext.getEventsLogger());
        assertFalse(AppLovinSdk.getInstance(app).getSettings().isVerboseLoggingEnabled());

        // A debuggable app with a numeric id: verbose logging turns on and a logger is installed.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        setFacebookAppId("1234");
        MediationSdk.init(app, "reward-unit", "interstitial-unit", "banner-unit", "1234", "key");
        assertTrue(AppLovinSdk.getInstance(app).getSettings().isVerboseLoggingEnabled());
        assertNotNull(SdkContext.getEventsLogger());
        // 24 version frames arrive across the two init calls, and two of them name mediation_max
        // with version 1.0.14.
        await(() -> frames("\"eventName\":\"newbyear_lib_ver\"").size() == before + 24);
        assertEquals(2, frames("\"extras\":{\"name\":\"mediation_max\",\"value\":\"1.0.14\"}").size());
    }

    /** From the Unity activity's start: the uid is asked for every 2 s, 8 runs at most in the process. */
    @Test
    public void initSdkSetsUidNowOrPollsForIt() {
        AppLovinSdk appLovin = AppLovinSdk.getInstance(app);
        // The uid starts cleared, so creating the activity starts polling instead of setting it.
        SDKUtils.setUid("");
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).create().get();
        // Polls run every 2 s. A uid set at 13 s is taken by the poll at 14 s, so it is still null
        // at 13.9 s and set by 15 s.
        idleFor(13000);
        SDKUtils.setUid("u-1");
        idleFor(900);
        assertNull(appLovin.getUserIdentifier());
        idleFor(1100);
        assertEquals("u-1", appLovin.getUserIdentifier());

        // Seven runs so far: the next one is the last, and it no longer asks
        appLovin.setUserIdentifier(null);
        SDKUtils.setUid("");
        // This call finds no uid and sets nothing, and even 20 s later no poll picks up u-2.
        MediationSdk.initSdk(activity);
        SDKUtils.setUid("u-2");
        idleFor(20000);
        assertNull(appLovin.getUserIdentifier());

        // A direct call made once the uid is known sets it at once.
        MediationSdk.initSdk(activity);
        assertEquals("u-2", appLovin.getUserIdentifier());
    }

    @Test
    public void adReportSendsTheEventAndFacebookImpression() throws Exception {
        AppEventsLogger logger = AppEventsLogger.newLogger(app);
        SdkContext.setEventsLogger(logger);
        // Two reports are made, but the logger below records only one, the impression.
        AdReporter.report("impression", "video", () -> "unit-7");
        AdReporter.report("click", "video", () -> "unit-7");

        assertEquals(1, logger.names.size());
        assertEquals("AdImpression", logger.names.get(0));
        // The video ad type is logged as AdImpression with ad_type rewarded_video.
        assertEquals("rewarded_video", logger.params.get(0).getString("ad_type"));
        await(() -> frames("\"eventName\":\"impression\"").size() == 1);
        String frame = frames("\"eventName\":\"impression\"").get(0);
        // The server frame holds the network, the ad type, the unit id from the supplier, the
        // default placement and a revenue of 0.0, all as strings.
        for (String extra : new String[]{"\"network\":\"applovin\"", "\"adType\":\"video\"", "\"unitId\":\"unit-7\"",
                "\"placement\":\"default\"", "\"revenue\":\"0.0\""}) {
            assertTrue(frame, frame.contains(extra));
        }
    }
}
