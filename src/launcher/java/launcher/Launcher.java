/*
 * Runs the game's activity under Robolectric against a local GameServer as one JUnit test, driving
 * the main looper by hand. main runs the test through JUnitCore and exits with its status.
 * startServer runs as @BeforeClass, so the server listens before the test builds the activity. run
 * feeds standard input to the server, scripts a 30 s heartbeat interval and a server restart, and
 * prints what the engine and the restarted server received.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.appsflyer.plugin.AppsFlyerPluginCore;
import com.appsflyer.plugin.unity.v1903.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start: the game-server stand-in, then the game's application and Unity activity under Robolectric
 * (the Android host here), as a game runs them. Each line typed while it runs goes from the server to the SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /**
     * Kept so that the server rebuilt in run binds the same port the client reconnects to.
     */
    private static int port;
    private static GameServer server;

    public static void main(String[] args) {
        // Runs the Robolectric test in this process; each failure's trace is printed, and the exit
        // status is 0 only when every test passed.
        Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Before the application exists: the server on the manifest's SOCKET_URL port. */
    @BeforeClass
    public static void startServer() throws Exception {
        port = manifestPort();
        server = new GameServer(port);
        server.startListening();
    }

    public static int manifestPort() throws IOException {
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")));
        Matcher url = Pattern.compile("\"(ws://[^\"]+)\"").matcher(manifest);
        url.find();
        return URI.create(url.group(1)).getPort();
    }

    @Test
    public void run() throws Exception {
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).create();
        AppsFlyerPluginCore.getInstance().gameInitSuccess = true;
        game.start().resume().visible();
        // The socket library works on its own threads in real time, while its events wait on the
        // main looper, so runFor advances both before input is forwarded.
        runFor(3000);
        server.forwardInput(System.in);

        System.out.println("-- 30 s on: a heartbeat");
        // Jumps the looper clock 30 s at once, so a task posted 30 s ahead, as SessionHeartbeat
        // posts, comes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        runFor(3000);

        System.out.println("-- the server stops, and starts again");
        // Stopping the server closes the client's socket, and ReconnectManager retries after 1 s,
        // then 2 s, then 4 s. The new server on the same port starts after 2 s, and the 5 s run
        // lets a later retry reach it.
        server.stop(1000);
        runFor(2000);
        server = new GameServer(port);
        server.startListening();
        runFor(5000);

        // The lifecycle is taken down in Android's order; the 500 ms lets posted work run before
        // the results are read.
        game.pause().stop().destroy();
        runFor(500);
        System.out.println("-- UnityPlayer.UnitySendMessage got:");
        for (String[] sent : UnityPlayer.SENT) {
            System.out.println(String.join(" | ", sent));
        }
        System.out.println("-- the server received " + server.received.size() + " frames since it started again");
        server.stop(1000);
    }

    /** Lets the main looper run, in step with the clock. */
    private static void runFor(long millis) throws InterruptedException {
        // Each 100 ms step sleeps in real time so the socket threads progress, then advances the
        // main looper by the same 100 ms. For example, runFor(3000) is 30 steps, and 250 rounds up
        // to three steps.
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
