package com.appsflyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.appsflyer.core.SdkContext;
import com.appsflyer.events.Events;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import messages.VerifyTokenMessage;
import testing.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class GameSdkTest extends ServerTest {

    /** The manifest's application has run GameSdk.init by the time the test starts. */
    @Test
    public void startsOnceWithEveryPart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, SdkContext.getContext());
        assertEquals(1, shadowOf(app).getRegisteredReceivers().size());

        // The socket opens: app info first, then the start event that waited in the queue
        await(() -> server.received.size() >= 2);
        assertTrue(server.received.get(0).contains("\"packageName\":\"com.appsflyer.gamesdk\""));
        assertTrue(server.received.get(1).contains("\"eventCount\":1"));

        // The heartbeat runs every 30 s while the game is in front
        SdkState.resumed = true;
        idleFor(30000);
        await(() -> !frames("\"count\":1").isEmpty());

        // A second start changes nothing
        GameSdk.init(app, true, "other-key", "other-token");
        assertFalse(Events.isLogDebug());
        assertEquals("", VerifyTokenMessage.appKey);
        assertEquals(1, shadowOf(app).getRegisteredReceivers().size());
    }
}
