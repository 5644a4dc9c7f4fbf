/*
 * Envelope carrying a list of string items. The constructor sets the type, but ItemListData.items
 * starts null rather than empty, so readers must handle null.
 */
package messages;

import annotation.JsonName;
import protocol.Envelope;
import strings.StringDecryptor;

import java.util.List;

public class ItemListMessage extends Envelope<ItemListMessage.ItemListData> {

    public static class ItemListData {
        /**
         * 列表
         */
        @JsonName("")
        public List<String> items;
    }

    public ItemListMessage() {
        this.type = StringDecryptor.decrypt(new byte[]{}, "");
        this.data = new ItemListData();
    }
}
