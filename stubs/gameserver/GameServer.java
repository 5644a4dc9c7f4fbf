package gameserver;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the game server (not rebuilt here): a WebSocket server on loopback that prints and keeps
 * each frame it receives, and sends each line of its input to every client.
 */
public class GameServer extends WebSocketServer {

    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private final CountDownLatch listening = new CountDownLatch(1);

    public GameServer(int port) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        setReuseAddr(true);
    }

    @Override
    public void onStart() {
        System.out.println("server: listening on " + getAddress());
        listening.countDown();
    }

    /** Starts, and returns once the server listens. */
    public void startListening() throws InterruptedException {
        start();
        listening.await(5, TimeUnit.SECONDS);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        System.out.println("server: client connected");
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        System.out.println("server received: " + text);
        received.add(text);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        System.out.println("server: client gone (" + code + ")");
    }

    @Override
    public void onError(WebSocket conn, Exception e) {
        System.out.println("server: " + e);
    }

    /** Sends each line of the input to every client, from a thread of its own. */
    public void forwardInput(InputStream input) {
        Thread thread = new Thread(() -> {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(input))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    System.out.println("server sent: " + line);
                    broadcast(line);
                }
            } catch (IOException e) {
                System.out.println("server: input closed: " + e);
            }
        });
        thread.setDaemon(true);
        thread.start();
    }
}
