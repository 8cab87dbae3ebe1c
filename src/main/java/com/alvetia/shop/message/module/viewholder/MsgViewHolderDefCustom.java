/*
 * Fallback holder for message types the client cannot display. It always shows a fixed upgrade
 * notice, and when the attachment is a RawAttachment it also logs that attachment's type and raw
 * JSON.
 */
package com.alvetia.shop.message.module.viewholder;

import com.alvetia.common.Logger;
import com.alvetia.shop.message.attachment.RawAttachment;
import com.alvetia.shop.message.chat.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderDefCustom extends MsgViewHolderText {
    public MsgViewHolderDefCustom(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getDisplayText() {
        // Other attachment types get the same notice but no log entry.
        if (message.getAttachment() instanceof RawAttachment) {
            RawAttachment rawAttachment = (RawAttachment) message.getAttachment();
            String content = "type: " + rawAttachment.getType() + ", data: " + rawAttachment.getRawJson();
            Logger.logInfo("不支持的消息类型--》" + content);
        }
        return "[当前版本暂不支持查看此消息，请升级客户端]";
    }
}
