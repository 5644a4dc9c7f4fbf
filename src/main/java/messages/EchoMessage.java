/*
 * Echo envelope: the constructor sets its type and an EchoData whose message field stays null
 * until the sender sets the text to echo.
 */
package messages;

import annotation.JsonName;
import protocol.Envelope;
import strings.StringDecryptor;

/**
 * 回显消息。
 */
public class EchoMessage extends Envelope<EchoMessage.EchoData> {


    public static class EchoData {
        /**
         * 需要回显的消息内容。
         */
        @JsonName("")
        public String message;
    }

    public EchoMessage() {
        this.type = StringDecryptor.decrypt(new byte[]{}, "");
        this.data = new EchoData();
    }
}
