/*
 * Runs both Unity activity versions under Robolectric and checks that each hands its lifecycle to
 * the shared core. The checks cover the core's activity, the plugin bridge type, SdkState.resumed,
 * and RESUME and PAUSE events through EventCenter. A second test checks that an activity brought
 * to the front while not the task root finishes itself during create.
 */
package com.appsflyer.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.appsflyer.SdkState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import events.EventCenter;
import events.EventType;
import unity.UnityEventBridge;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * Both classes run through the same checks, one after the other within one test.
     */
    private static final List<Class<? extends Activity>> UNITY_ACTIVITIES = Arrays.asList(
            com.appsflyer.plugin.unity.v1902.UnityPlayerActivity.class,
            com.appsflyer.plugin.unity.v1903.UnityPlayerActivity.class);

    @Test
    public void bothUnityActivitiesForwardTheirLifecycleToTheCore() {
        List<EventType> events = new ArrayList<>();
        // The listeners stay on the shared EventCenter and collect events from both activities
        // into one list.
        EventCenter.getInstance().register(EventType.RESUME, (type, data) -> events.add(type));
        EventCenter.getInstance().register(EventType.PAUSE, (type, data) -> events.add(type));
        for (Class<? extends Activity> type : UNITY_ACTIVITIES) {
            ActivityController<? extends Activity> game = Robolectric.buildActivity(type).setup();
            assertSame(game.get(), AppsFlyerPluginCore.getInstance().activity);
            assertTrue(PluginRegistry.getInstance().getCallPluginApi() instanceof UnityEventBridge);
            assertTrue(SdkState.resumed);
            game.pause();
            assertFalse(SdkState.resumed);
            // Stop and destroy add no RESUME or PAUSE events, as the final list shows.
            game.stop().destroy();
        }
        // Exactly one RESUME and then one PAUSE for each activity, in lifecycle order.
        assertEquals(Arrays.asList(EventType.RESUME, EventType.PAUSE, EventType.RESUME, EventType.PAUSE), events);
    }

    @Test
    public void finishesWhenBroughtToFrontOffTheTaskRoot() {
        for (Class<? extends Activity> type : UNITY_ACTIVITIES) {
            Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            ActivityController<? extends Activity> game = Robolectric.buildActivity(type, intent);
            // Set before create, because create is where the finish happens.
            shadowOf(game.get()).setIsTaskRoot(false);
            game.create();
            assertTrue(game.get().isFinishing());
        }
    }
}
