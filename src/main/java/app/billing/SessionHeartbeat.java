/*
 * A self-rescheduling main-thread task: init posts it 30 s ahead, and each run posts it again, so
 * a tick comes every 30 s whether or not a heartbeat is sent. A heartbeat goes out only while the
 * socket is open and the activity is resumed. It carries the publishing app key and a count that
 * rises only with sent heartbeats, so the first is 1 and a skipped tick leaves no gap.
 */
package app.billing;

import com.appsflyer.SdkState;
import com.appsflyer.core.SdkContext;
import com.appsflyer.socket.SocketManager;
import com.appsflyer.socket.WebSocketClient;

import messages.HeartbeatMessage;
import messages.VerifyTokenMessage;

/**
 * Every 30 s, while the socket is open and the game in the foreground, a heartbeat to the game server.
 */
public class SessionHeartbeat implements Runnable {

    private static final long INTERVAL = 30000;

    private static final SessionHeartbeat INSTANCE = new SessionHeartbeat();

    private int count = 0;

    public static SessionHeartbeat getInstance() {
        return INSTANCE;
    }

    public void init() {
        SdkContext.getHandler().postDelayed(this, INTERVAL);
    }

    @Override
    public void run() {
        if (WebSocketClient.getInstance().isOpen() && SdkState.resumed) {
            HeartbeatMessage message = new HeartbeatMessage();
            message.data.token = VerifyTokenMessage.appKey;
            message.data.count = ++count;
            SocketManager.getInstance().send(message);
        }
        SdkContext.getHandler().postDelayed(this, INTERVAL);
    }
}
