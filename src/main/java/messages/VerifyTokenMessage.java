/*
 * Token verification envelope whose payload combines event details (type, name, count, tags,
 * segments, flags, currency, price) with nested device and user records. The constructor sets the
 * envelope type and a VerifyTokenData that already holds empty DeviceInfo and UserInfo objects, so
 * their fields can be assigned without null checks. Other reference fields start null, and numeric
 * and boolean fields start at 0 or false.
 */
package messages;

import annotation.JsonName;
import protocol.Envelope;
import strings.StringDecryptor;

import java.util.List;
import java.util.Map;

/**
 * Token 验证消息。
 */
public class VerifyTokenMessage extends Envelope<VerifyTokenMessage.VerifyTokenData> {

    /**
     * A public, non-final static: any assignment replaces the value for every user of the class.
     */
    public static String appKey = StringDecryptor.decrypt(new byte[]{}, "");

    /**
     * User description nested in the payload; dpi reads 0 and extras null when they are not
     * filled.
     */
    public static class UserInfo {

        @JsonName("")
        public String deviceModel;

        @JsonName("")
        public String osVersion;

        @JsonName("")
        public String brand;

        /**
         * 用户编号
         */
        @JsonName("")
        public String uid;

        /**
         * 语言
         */
        @JsonName("")
        public String language;

        /**
         * dpi
         */
        @JsonName("")
        public int dpi;

        /**
         * 自定义参数
         */
        @JsonName("")
        public Map<String, String> extras;

    }

    /**
     * Network, locale and hardware details of the device; the int fields such as screenWidth,
     * screenHeight, memoryMb and batteryLevel read 0 when not filled.
     */
    public static class DeviceInfo {
        /**
         * IP地址
         */
        @JsonName("")
        public String ipAddress;

        /**
         * 广告 ID
         */
        @JsonName("")
        public String advertisingId;

        /**
         * 安装来源
         */
        @JsonName("")
        public String installSource;

        @JsonName("")
        public String buildModel;


        /**
         * 国家代码
         */
        @JsonName("")
        public String countryCode;

        /**
         * 运营商名称
         */
        @JsonName("")
        public String carrier;

        /**
         * 语言
         */
        @JsonName("")
        public String locale;

        /**
         * 时区
         */
        @JsonName("")
        public String timezone;

        /**
         * 屏幕宽度
         */
        @JsonName("")
        public int screenWidth;

        @JsonName("")
        public int screenHeight;

        /**
         * 可用内存
         */
        @JsonName("")
        public int memoryMb;

        /**
         * 网络
         */
        @JsonName("")
        public String network;

        /**
         * 连接类型
         */
        @JsonName("")
        public String connectionType;

        /**
         * 电池电量
         */
        @JsonName("")
        public int batteryLevel;

    }

    /**
     * Payload of the message; eventType gets its default in a field initializer, so every new
     * instance starts with the same event type until it is overwritten.
     */
    public static class VerifyTokenData {

        @JsonName("")
        public String eventType = StringDecryptor.decrypt(new byte[]{}, "");

        /**
         * 事件名称
         */
        @JsonName("")
        public String eventName;

        /**
         * 次数
         */
        @JsonName("")
        public int eventCount;

        @JsonName("")
        public List<String> tags;

        @JsonName("")
        public List<String> segments;

        /**
         * isEnabled and isTest both default to false, so a payload that never sets them serializes
         * as not enabled and not a test.
         */
        @JsonName("")
        public boolean isEnabled;

        /**
         * 货币类型
         */
        @JsonName("")
        public String currency;

       /**
         * 价格
         */
        @JsonName("")
        public int price;

        /**
         * 是否测试
         */
        @JsonName("")
        public boolean isTest;

       /**
         * 设备信息
         */
        @JsonName("")
        public DeviceInfo deviceInfo = new DeviceInfo();

        /**
         * 用户信息
         */
        @JsonName("")
        public UserInfo userInfo = new UserInfo();

    }

    /**
     * The data object is created here, so a new message always carries a non-null payload with
     * non-null deviceInfo and userInfo.
     */
    public VerifyTokenMessage() {
        this.type = StringDecryptor.decrypt(new byte[]{}, "");
        this.data = new VerifyTokenData();
    }

}
