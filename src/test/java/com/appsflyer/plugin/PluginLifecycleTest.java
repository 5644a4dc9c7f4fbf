/*
 * Checks what resuming the v1903 Unity activity does: it sends the current unconsumed purchases to
 * Unity, and it shows a splash text over the content that goes away after 2 s and does not return
 * on the next resume.
 */
package com.appsflyer.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.appsflyer.plugin.unity.v1903.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PluginLifecycleTest {

    @Test
    public void resumeRefreshesBillingAndShowsTheSplashOnce() throws Exception {
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).create().start();
        // The flag and the store contents are set after create and start, so resume is the step
        // that sends the purchase.
        AppsFlyerPluginCore.getInstance().gameInitSuccess = true;
        BillingClient.PURCHASES.put(BillingClient.SkuType.INAPP, new ArrayList<>(Collections.singletonList(
                new Purchase("{\"productId\":\"coins_100\",\"orderId\":\"o-1\",\"purchaseToken\":\"t-1\"}", ""))));
        game.resume().visible();
        assertTrue(UnityPlayer.SENT.get(0)[2].contains("o-1"));

        ViewGroup content = game.get().findViewById(android.R.id.content);
        // The splash is added as a second child of the content view.
        assertEquals(2, content.getChildCount());
        assertEquals("Game SDK", ((TextView) content.getChildAt(1)).getText().toString());
        // After 2 s of looper time the splash has been removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, content.getChildCount());

        // A second pause and resume does not add the splash again.
        game.pause().resume();
        assertEquals(1, content.getChildCount());
    }
}
