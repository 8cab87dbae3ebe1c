/*
 * Builds the tip text shown in place of a revoked message, naming the current user as "你" and
 * anyone else by display name.
 */
package com.alvetia.shop.message.chat.helper;

import android.text.TextUtils;

import com.alvetia.shop.message.chat.api.NimUIKit;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 消息撤回后的提示文字
 */
public class MessageRevokeTip {

    /**
     * revokeAccount 为撤回者；撤回别人的消息（群管理）与撤回自己的消息提示不同
     */
    public static String getRevokeTipContent(IMMessage message, String revokeAccount) {
        String fromAccount = message.getFromAccount();
        // An empty revoker, or one equal to the sender, falls back to the self-revoke text. For
        // example, revoker B on A's message gives B's name plus the member-message text.
        if (!TextUtils.isEmpty(revokeAccount) && !revokeAccount.equals(fromAccount)) {
            return getName(revokeAccount) + "撤回了一条成员消息";
        }
        return getName(fromAccount) + "撤回了一条消息";
    }

    private static String getName(String account) {
        return TextUtils.equals(account, NimUIKit.getAccount()) ? "你" : UserInfoHelper.getUserDisplayName(account);
    }
}
