/*
 * Builds the summary text for a recent-session row: tip messages show their own content, and
 * otherwise the attachment's type picks a bracketed label.
 */
package com.alvetia.shop.message.chat.api;

import com.alvetia.shop.message.attachment.CustomAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 最近会话的默认摘要
 */
public class RecentCustomization {

    public String getDefaultDigest(RecentContact recent) {
        // Tips are checked first, whatever their attachment.
        if (recent.getMsgType() == MsgTypeEnum.tip) {
            return recent.getContent();
        }
        Object attachment = recent.getAttachment();
        // Checks run in order and the first matching type wins.
        if (attachment instanceof CustomAttachment) {
            String title = ((CustomAttachment) attachment).getTitle();
            // A custom attachment with a null or empty title gets the generic custom label.
            return title == null || title.isEmpty() ? "[自定义消息]" : title;
        } else if (attachment instanceof ImageAttachment) {
            return "[图片]";
        } else if (attachment instanceof VideoAttachment) {
            return "[视频]";
        } else if (attachment instanceof LocationAttachment) {
            return "[位置]";
        } else if (attachment instanceof NotificationAttachment) {
            return "[通知消息]";
        }
        // Any other case, including a message with no attachment, such as plain text, gets the
        // unknown label.
        return "[未知]";
    }
}
