/*
 * Sets the notification text for incoming IM messages. A custom message whose attachment is a
 * CustomAttachment with a non-empty title shows that title, and every other case returns null.
 * Revoke tips are built by MessageRevokeTip from the message and the sender nick.
 */
package com.alvetia.shop.message;

import android.text.TextUtils;

import com.alvetia.shop.message.attachment.CustomAttachment;
import com.alvetia.shop.message.chat.helper.MessageRevokeTip;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 消息提醒定制类，自定义消息使用附件标题作为通知内容。
 */
final class CustomNotifierImpl implements MessageNotifierCustomization {

    @Override
    public String makeNotifyContent(String nick, IMMessage message) {
        // 设置自定义消息的状态栏提示
        if (message.getMsgType() == MsgTypeEnum.custom) {
            if (message.getAttachment() instanceof CustomAttachment) {
                String title = ((CustomAttachment) message.getAttachment()).getTitle();
                if (!TextUtils.isEmpty(title)) {
                    return title;
                }
            }
            // A custom message whose attachment is some other type, or whose title is null or
            // empty, also gets null, the same as a non-custom message.
            return null;
        }
        // 采用默认文字提示
        return null;
    }

    @Override
    public String makeTicker(String nick, IMMessage message) {
        // 采用SDK默认文字提示
        return null;
    }

    @Override
    public String makeRevokeMsgTip(String nick, IMMessage message) {
        return MessageRevokeTip.getRevokeTipContent(message, nick);
    }
}
