/*
 * Type strings for messages the server sends to the client: one constant each for echo,
 * registration/login, info, heartbeat, token verification, in-app purchase token verification and
 * item consumption. Each value is computed once, when the class is first initialized, and stays
 * final afterward.
 */
package protocol;

import strings.StringDecryptor;

/**
 * S2C (Server to Client) 协议的消息类型和常量。
 */
public class S2cMessageTypes {
    /**
     * Echo 回显消息类型。
     */
    public static final String s2cEchoType = StringDecryptor.decrypt(new byte[]{}, "");

    public static final String s2cRegLoginType = StringDecryptor.decrypt(new byte[]{}, "");

    public static final String s2cInfoType = StringDecryptor.decrypt(new byte[]{}, "");

    public static final String s2cHeartbeatType = StringDecryptor.decrypt(new byte[]{}, "");

    public static final String s2cVerifyTokenType = StringDecryptor.decrypt(new byte[]{}, "");

    public static final String s2cIapVerifyTokenType = StringDecryptor.decrypt(new byte[]{}, "");

    public static final String s2cConsumeIapItemType = StringDecryptor.decrypt(new byte[]{}, "");
}
