/*
 * Tests the WebSocket session between the SDK and the local game server: the opening app info
 * frame, event logging, echo replies, heartbeats tied to SdkState.resumed, and reconnects. Each
 * test first waits until the shared client is open and the server holds a connection. The
 * reconnect tests stop the server, wait for ReconnectManager to mark a retry as pending, then
 * start the server again.
 */
package com.appsflyer.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.billing.SessionHeartbeat;
import com.appsflyer.PublishSdk;
import com.appsflyer.SdkState;
import com.appsflyer.events.Events;
import com.appsflyer.events.SDKUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;

import events.EventCenter;
import events.EventType;
import testing.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class SocketSessionTest extends ServerTest {

    private final WebSocketClient socket = WebSocketClient.getInstance();

    @Before
    public void open() throws Exception {
        // Waits on both ends, so frames sent by a test have a live connection to arrive on.
        await(() -> socket.isOpen() && !server.getConnections().isEmpty());
    }

    private void loseServer() throws Exception {
        // Stopping the server drops the connection, and pending shows that a reconnect has been
        // scheduled.
        server.stop(1000);
        await(() -> ReconnectManager.getInstance().pending);
    }

    @Test
    public void sessionCarriesEventsAndAnswersEcho() throws Exception {
        // Exactly one app info frame has arrived so far.
        assertEquals(1, frames("\"appName\":\"Game SDK\"").size());

        Events.log("level_up", Collections.singletonMap("level", 3));
        await(() -> !frames("\"eventName\":\"level_up\"").isEmpty());
        // The integer 3 arrives as the string "3" in extras.
        assertTrue(frames("\"eventName\":\"level_up\"").get(0).contains("\"extras\":{\"level\":\"3\"}"));

        // The server's echo request is answered with a frame carrying the same message.
        server.broadcast("{\"type\":\"\",\"messageId\":\"s1\",\"data\":{\"message\":\"ping\"}}");
        await(() -> !frames("\"message\":\"ping\"").isEmpty());
    }

    /** The hidden types are all equal, so the first declared one (echo) takes every frame: a login is echoed. */
    @Test
    public void firstDeclaredTypeTakesEveryFrame() throws Exception {
        server.broadcast("{\"type\":\"\",\"messageId\":\"s2\",\"data\":{\"message\":\"login\",\"userInfo\":{\"uid\":\"u-1\"}}}");
        await(() -> !frames("\"message\":\"login\"").isEmpty());
        assertEquals("", SDKUtils.getUid());
    }

    @Test
    public void heartbeatsOnlyWhileResumedWithRisingCountAndAppKey() throws Exception {
        PublishSdk.init(RuntimeEnvironment.getApplication(), "key-1");
        // The run with resumed false sends nothing, and the two resumed runs send one frame each,
        // so exactly two frames carry the token.
        SdkState.resumed = false;
        SessionHeartbeat.getInstance().run();
        SdkState.resumed = true;
        SessionHeartbeat.getInstance().run();
        SessionHeartbeat.getInstance().run();
        await(() -> frames("\"token\":\"key-1\"").size() == 2);
        String first = frames("\"token\":\"key-1\"").get(0);
        // The count is read from the first frame rather than assumed, since the shared heartbeat
        // may already have run; the second frame must hold that count plus one.
        int count = Integer.parseInt(first.replaceAll(".*\"count\":(\\d+).*", "$1"));
        assertTrue(frames("\"token\":\"key-1\"").get(1).contains("\"count\":" + (count + 1)));
    }

    @Test
    public void reconnectDelayDoublesToItsCapQueuesAndResetsOnOpen() throws Exception {
        loseServer();
        // Logged while offline, this event waits and is sent after the app info once the
        // connection returns.
        Events.log("offline", null);
        long scheduled = ReconnectManager.FIRST_DELAY;
        // delay holds the wait for the attempt after the one already scheduled: 2000, doubling to
        // 32000, then held at 60000. Each pass advances the looper by the wait already scheduled,
        // starting with FIRST_DELAY.
        for (long next : new long[]{2000, 4000, 8000, 16000, 32000, 60000, 60000}) {
            assertEquals(next, ReconnectManager.getInstance().delay);
            idleFor(scheduled);
            await(() -> ReconnectManager.getInstance().pending);
            scheduled = next;
        }
        startServer();
        // 60000 ms covers the capped wait, so the next attempt reaches the restarted server.
        idleFor(60000);
        await(() -> server.received.size() >= 2);
        assertTrue(server.received.get(0).contains("\"appName\""));
        assertTrue(server.received.get(1).contains("\"eventName\":\"offline\""));
        // A successful open resets delay to FIRST_DELAY.
        assertEquals(ReconnectManager.FIRST_DELAY, ReconnectManager.getInstance().delay);
    }

    @Test
    public void reconnectsAtOnceOnResumeAndOnNetworkReturn() throws Exception {
        loseServer();
        startServer();
        // A RESUME event reconnects at once, with no looper time advanced.
        EventCenter.getInstance().dispatch(EventType.RESUME, null);
        await(socket::isOpen);

        loseServer();
        startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Registers the receiver for connectivity broadcasts, then the shadow reports a connected
        // Wi-Fi network before the broadcast is sent.
        new NetworkChangedReceiver(app);
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The broadcast alone triggers the reconnect, again without advancing the clock.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(socket::isOpen);
    }
}
