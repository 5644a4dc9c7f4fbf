/*
 * Heartbeat envelope: the constructor sets the type and a HeartbeatData that starts with a null
 * token and a count of 0 until the sender fills them.
 */
package messages;

import annotation.JsonName;
import protocol.Envelope;
import strings.StringDecryptor;

/**
 * 心跳消息。
 */
public class HeartbeatMessage extends Envelope<HeartbeatMessage.HeartbeatData> {

    public static class HeartbeatData {
        /**
         * token
         */
        @JsonName("")
        public String token;
        /**
         * 计数
         */
        @JsonName("")
        public int count;
    }

    public HeartbeatMessage() {
        this.type = StringDecryptor.decrypt(new byte[]{}, "");
        this.data = new HeartbeatData();
    }
}
