/*
 * Envelope carrying the app version, name and package name. The constructor sets the type and a
 * new AppInfoData whose fields stay null until the caller fills them. JsonName annotations give
 * each field its serialized key.
 */
package messages;

import annotation.JsonName;
import protocol.Envelope;
import strings.StringDecryptor;

/**
 * 应用信息消息, 包含包名、版本、名称。
 */
public class AppInfoMessage extends Envelope<AppInfoMessage.AppInfoData> {

    public static class AppInfoData {
        /**
         * 应用软件版本
         */
        @JsonName("")
        public String appVersion;

        /**
         * 应用软件名称
         */
        @JsonName("")
        public String appName;

        /**
         * 应用程序包名
         */
        @JsonName("")
        public String packageName;
    }

    public AppInfoMessage() {
        this.type = StringDecryptor.decrypt(new byte[]{}, "");
        this.data = new AppInfoData();
    }
}
