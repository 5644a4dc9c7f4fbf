package protocol;

import annotation.JsonName;

/**
 * 协议消息的基础封装类。
 * @param <T> 消息体中数据的类型。
 */
public class Envelope<T> {
    /**
     * 消息的类型标识符。
     */
    @JsonName("")
    public String type;

    /**
     * 消息的唯一标识符。
     */
    @JsonName("")
    public String messageId;

    /**
     * 消息的主体数据。
     */
    @JsonName("")
    public T data;
}
