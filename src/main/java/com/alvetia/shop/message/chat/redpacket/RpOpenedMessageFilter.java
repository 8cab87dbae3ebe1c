/*
 * Registers a NIM message filter that keeps out red packet messages whose attachment is invalid or
 * does not involve the user. Returning true from the filter drops the message.
 */
package com.alvetia.shop.message.chat.redpacket;

import com.alvetia.shop.message.attachment.RedPacketAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

/**
 * 红包领取通知的过滤：与自己无关（不是自己发的也不是自己领的）或无效的领取通知不入会话
 */
public class RpOpenedMessageFilter {

    public static void startFilter() {
        NIMClient.getService(MsgService.class).registerIMMessageFilter(message -> {
            if (message.getAttachment() instanceof RedPacketAttachment) {
                RedPacketAttachment attachment = (RedPacketAttachment) message.getAttachment();
                return !attachment.isValid() || !attachment.isInvolved();
            }
            // Every message without a RedPacketAttachment passes through.
            return false;
        });
    }
}
