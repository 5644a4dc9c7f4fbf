/*
 * Acknowledgement envelope: the constructor sets its type and an empty AckData payload, so only
 * type and messageId carry values.
 */
package messages;

import protocol.Envelope;
import strings.StringDecryptor;

/**
 * ACK 消息
 */
public class AckMessage extends Envelope<AckMessage.AckData> {


    public static class AckData {

    }

    public AckMessage() {
        this.type = StringDecryptor.decrypt(new byte[]{}, "");
        this.data = new AckData();
    }
}
