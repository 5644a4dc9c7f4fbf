package testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import gameserver.GameServer;
import launcher.Launcher;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The game-server stand-in on the manifest's port, started before the application (and so the SDK) is.
 */
public abstract class ServerTest {

    protected static GameServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new GameServer(Launcher.manifestPort());
        server.startListening();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop(1000);
    }

    /** Runs the main looper, without moving its clock, until the condition holds (10 s at most). */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The frames the server received that hold the text. */
    protected static List<String> frames(String text) {
        List<String> found = new ArrayList<>();
        synchronized (server.received) {
            for (String frame : server.received) {
                if (frame.contains(text)) {
                    found.add(frame);
                }
            }
        }
        return found;
    }
}
