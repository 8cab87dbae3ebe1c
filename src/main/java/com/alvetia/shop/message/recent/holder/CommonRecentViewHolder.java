/*
 * Binds ordinary (non-team, non-custom) conversations. Its content is the digest built by
 * descOfMsg, and P2P rows can show an online-state label from NimUIKit.
 */
package com.alvetia.shop.message.recent.holder;

import com.alvetia.shop.message.chat.adapter.BaseQuickAdapter;
import com.alvetia.shop.message.chat.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 普通会话ViewHolder
 */

public class CommonRecentViewHolder extends RecentViewHolder {
    CommonRecentViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getContent(RecentContact recentContact) {
        return descOfMsg(recentContact);
    }

    @Override
    protected String getOnlineStateContent(RecentContact recentContact) {
        // Online state is shown only for P2P sessions, and only when NimUIKit has it enabled.
        // Otherwise the base class returns an empty string, and the label is hidden.
        if (recentContact.getSessionType() == SessionTypeEnum.P2P && NimUIKit.enableOnlineState()) {
            return NimUIKit.getOnlineStateContentProvider().getSimpleDisplay(recentContact.getContactId());
        }
        return super.getOnlineStateContent(recentContact);
    }

    /**
     * Text messages use their raw content. Tip messages and messages with an attachment first ask
     * the adapter's callback, then fall back to NimUIKit's default digest if there is no callback
     * or it returns null. A non-text, non-tip message without an attachment shows "[未知]".
     */
    public String descOfMsg(RecentContact recent) {
        String content = null;
        if (recent.getMsgType() == MsgTypeEnum.text) {
            content = recent.getContent();
        } else if (recent.getMsgType() == MsgTypeEnum.tip) {
            if (getCallback() != null) {
                content = getCallback().getDigestOfTipMsg(recent);
            }
            if (content == null) {
                content = NimUIKit.getRecentCustomization().getDefaultDigest(recent);
            }
        } else {
            if (recent.getAttachment() != null) {
                if (getCallback() != null) {
                    content = getCallback().getDigestOfAttachment(recent, recent.getAttachment());
                }
                if (content == null) {
                    content = NimUIKit.getRecentCustomization().getDefaultDigest(recent);
                }
            } else {
                content = "[未知]";
            }
        }
        return content;
    }
}
