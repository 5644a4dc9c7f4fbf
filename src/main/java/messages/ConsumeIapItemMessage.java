/*
 * Envelope for consuming an in-app purchase. The constructor sets the type and a
 * ConsumeIapItemData holding the purchase token, raw purchase data, order id and package name. All
 * four fields start null and must be filled by the sender.
 */
package messages;

import annotation.JsonName;
import protocol.Envelope;
import strings.StringDecryptor;

public class ConsumeIapItemMessage extends Envelope<ConsumeIapItemMessage.ConsumeIapItemData> {

    public static class ConsumeIapItemData {
        /** 购买令牌 */
        @JsonName("")
        public String purchaseToken;

        /** 原始购买数据 */
        @JsonName("")
        public String purchaseData;

        /**
         * 订单编号
         */
        @JsonName("")
        public String orderId;

        /**
         * 应用程序包名
         */
        @JsonName("")
        public String packageName;
    }

    public ConsumeIapItemMessage() {
        this.type = StringDecryptor.decrypt(new byte[]{}, "");
        this.data = new ConsumeIapItemData();
    }
}
