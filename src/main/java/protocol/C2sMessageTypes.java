package protocol;

import strings.StringDecryptor;

/**
 * C2S (Client to Server) 协议的消息类型和常量。
 */
public class C2sMessageTypes {

    /**
     * Echo 回显消息类型。
     */
    public static final String c2sEchoType = StringDecryptor.decrypt(new byte[]{}, "");
}
