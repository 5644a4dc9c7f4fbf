/*
 * Wraps the Java-WebSocket library so that the SDK sees one current connection, whose open,
 * message, close and error events run on the main thread through the SDK handler. init must run
 * before connect, since deliver posts to that handler. Each connect replaces the socket, and
 * deliver drops events from a replaced socket. isClosed stays false from connect until that
 * connection's close is delivered.
 */
package com.appsflyer.socket;

import android.os.Handler;

import com.appsflyer.core.SdkContext;

import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * The transport: one WebSocket connection, whose events reach the listener on the main thread.
 */
public class WebSocketClient {

    public interface Listener {
        void onOpen();

        void onText(String text);

        void onClose(int code, String reason);

        void onFailure(Exception e);
    }

    private static final WebSocketClient INSTANCE = new WebSocketClient();

    private Handler handler;
    private Listener listener;
    private org.java_websocket.client.WebSocketClient socket;
    /** Set as the open and the close are delivered: the library's own state changes before or after its events. */
    private volatile boolean open = false;
    private volatile boolean closed = true;

    public static WebSocketClient getInstance() {
        return INSTANCE;
    }

    public void init() {
        handler = SdkContext.getHandler();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public synchronized void connect(String url) {
        // Cleared before the attempt starts, so a reconnect check that runs in the meantime does
        // not start a second attempt.
        closed = false;
        socket = new org.java_websocket.client.WebSocketClient(URI.create(url)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                deliver(this, () -> {
                    open = true;
                    listener.onOpen();
                });
            }

            @Override
            public void onMessage(String text) {
                deliver(this, () -> listener.onText(text));
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                deliver(this, () -> {
                    open = false;
                    closed = true;
                    listener.onClose(code, reason);
                });
            }

            @Override
            public void onError(Exception e) {
                deliver(this, () -> listener.onFailure(e));
            }
        };
        socket.connect();
    }

    /** Only the current connection's events reach the listener. */
    private void deliver(org.java_websocket.client.WebSocketClient from, Runnable event) {
        handler.post(() -> {
            if (from == socket) {
                event.run();
            }
        });
    }

    public synchronized boolean isOpen() {
        // Both must hold: the open has been delivered, and the library socket is still open. A
        // socket the library has already closed therefore reads as not open before its close event
        // arrives.
        return open && socket.isOpen();
    }

    /** Neither open nor on its way to open. */
    public synchronized boolean isClosed() {
        return closed;
    }

    public synchronized void send(String text) {
        socket.send(text);
    }
}
