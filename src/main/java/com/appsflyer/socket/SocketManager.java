/*
 * Speaks the game server's protocol over WebSocketClient: init reads the SOCKET_URL meta-data,
 * registers this object as listener and connects. send stamps each envelope with a fresh UUID and
 * writes its JSON, or queues the envelope while the socket is not open. onOpen sends app info
 * first, then flushes the queue in order. Incoming frames are dispatched by their type field, and
 * each close hands over to ReconnectManager's backoff.
 */
package com.appsflyer.socket;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.GameSdk;
import com.appsflyer.core.SdkContext;
import com.appsflyer.events.SDKUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.billing.BillingManager;
import app.deviceinfo.AppInfo;
import app.deviceinfo.AppUtils;
import messages.AckMessage;
import messages.AppInfoMessage;
import messages.ConsumeIapItemMessage;
import messages.EchoMessage;
import messages.VerifyTokenMessage;
import protocol.Envelope;
import protocol.S2cMessageTypes;

/**
 * The protocol with the game server: envelopes as JSON, queued while the socket is closed.
 */
public class SocketManager implements WebSocketClient.Listener {

    private static final String TAG = "SocketManager";
    private static final String SOCKET_URL = "SOCKET_URL";

    private static final SocketManager INSTANCE = new SocketManager();

    private final List<Envelope<?>> queue = new ArrayList<>();
    private String url;

    public static SocketManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        url = AppUtils.getMetaData(SdkContext.getContext(), SOCKET_URL);
        WebSocketClient.getInstance().setListener(this);
        connect();
    }

    public void connect() {
        Log.v(TAG, "connect " + url);
        WebSocketClient.getInstance().connect(url);
    }

    public synchronized void send(Envelope<?> message) {
        // The id is assigned on every send call, so a queued message gets a new id again when
        // onOpen flushes it.
        message.messageId = UUID.randomUUID().toString();
        if (WebSocketClient.getInstance().isOpen()) {
            WebSocketClient.getInstance().send(GameSdk.getGson().toJson(message));
        } else {
            queue.add(message);
        }
    }

    @Override
    public void onOpen() {
        ReconnectManager.getInstance().onOpen();
        // Sent before the queue is flushed, so app info is the first frame of every connection.
        sendAppInfo();
        // Copying and clearing first matters: send adds to this same queue whenever the socket is
        // not open, and that would modify the list being iterated.
        List<Envelope<?>> queued;
        synchronized (this) {
            queued = new ArrayList<>(queue);
            queue.clear();
        }
        for (Envelope<?> message : queued) {
            send(message);
        }
    }

    @Override
    public void onText(String text) {
        // A frame that fails to parse or lacks the expected fields is logged and dropped, so later
        // frames are still handled.
        try {
            dispatch(text);
        } catch (RuntimeException e) {
            Log.e(TAG, "bad frame: " + text, e);
        }
    }

    /**
     * Each frame is parsed twice, first as a bare Envelope for its type, then as the concrete
     * message for its data. An echo is answered with a new echo carrying the same text, and a
     * login reply sets the uid that later events carry. An info request resends app info. A
     * consume request starts the store consume and is acknowledged at once, before the consume
     * finishes.
     */
    private void dispatch(String text) {
        String type = GameSdk.getGson().fromJson(text, Envelope.class).type;
        if (TextUtils.equals(type, S2cMessageTypes.s2cEchoType)) {
            EchoMessage echo = new EchoMessage();
            echo.data.message = GameSdk.getGson().fromJson(text, EchoMessage.class).data.message;
            send(echo);
        } else if (TextUtils.equals(type, S2cMessageTypes.s2cRegLoginType)) {
            SDKUtils.setUid(GameSdk.getGson().fromJson(text, VerifyTokenMessage.class).data.userInfo.uid);
        } else if (TextUtils.equals(type, S2cMessageTypes.s2cInfoType)) {
            sendAppInfo();
        } else if (TextUtils.equals(type, S2cMessageTypes.s2cConsumeIapItemType)) {
            BillingManager.getInstance().consume(GameSdk.getGson().fromJson(text, ConsumeIapItemMessage.class).data.purchaseToken);
            send(new AckMessage());
        } else {
            Log.v(TAG, "received " + type);
        }
    }

    private void sendAppInfo() {
        Context context = SdkContext.getContext();
        AppInfoMessage message = new AppInfoMessage();
        message.data.appVersion = AppInfo.getVersionName(context);
        message.data.appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        message.data.packageName = AppInfo.getPackageName(context);
        send(message);
    }

    @Override
    public void onClose(int code, String reason) {
        Log.v(TAG, "closed " + code + " " + reason);
        ReconnectManager.getInstance().scheduleReconnect();
    }

    /** A failed connection is closed next, and its close brings the reconnect. */
    @Override
    public void onFailure(Exception e) {
        Log.v(TAG, "failed " + e);
    }
}
