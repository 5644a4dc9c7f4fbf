/*
 * Schedules reconnects on the main handler. Each close calls scheduleReconnect, which posts one
 * attempt after the current delay and doubles the delay for the next; onOpen resets it to 1 s.
 * With repeated failures, attempts come after 1, 2, 4, 8, 16 and 32 s, then every 60 s, because 64
 * s is capped. A RESUME event or a network return runs the attempt at once and cancels any posted
 * one.
 */
package com.appsflyer.socket;

import com.appsflyer.core.SdkContext;

import events.EventCenter;
import events.EventType;

/**
 * Reconnects the socket after a loss, with a delay that doubles from 1 s to 60 s, and at once on resume.
 */
public class ReconnectManager {

    static final long FIRST_DELAY = 1000;
    static final long MAX_DELAY = 60000;

    private static final ReconnectManager INSTANCE = new ReconnectManager();

    long delay = FIRST_DELAY;
    /**
     * Keeps at most one attempt posted; the attempt clears this flag when it runs, including when
     * reconnectNow runs it directly.
     */
    boolean pending = false;

    private final Runnable reconnect = new Runnable() {
        @Override
        public void run() {
            pending = false;
            if (WebSocketClient.getInstance().isClosed()) {
                SocketManager.getInstance().connect();
            }
        }
    };

    public static ReconnectManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        EventCenter.getInstance().register(EventType.RESUME, (type, data) -> reconnectNow());
    }

    public void onOpen() {
        delay = FIRST_DELAY;
    }

    public void scheduleReconnect() {
        if (pending) {
            return;
        }
        pending = true;
        SdkContext.getHandler().postDelayed(reconnect, delay);
        delay = Math.min(delay * 2, MAX_DELAY);
    }

    public void reconnectNow() {
        SdkContext.getHandler().removeCallbacks(reconnect);
        reconnect.run();
    }
}
