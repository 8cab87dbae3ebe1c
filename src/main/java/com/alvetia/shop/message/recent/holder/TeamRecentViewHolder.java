/*
 * Builds the preview text for a team conversation in the recent-contacts list. getContent starts
 * from the base description of the last message. For a message sent by another member that is
 * neither a notification nor a custom attachment, it puts the sender's team display name in front.
 * It also adds an alert marker when the contact carries a mention extension and still has unread
 * messages.
 */
package com.alvetia.shop.message.recent.holder;

import android.text.TextUtils;

import com.alvetia.shop.message.attachment.CustomAttachment;
import com.alvetia.shop.message.chat.adapter.BaseQuickAdapter;
import com.alvetia.shop.message.chat.api.NimUIKit;
import com.alvetia.shop.message.chat.helper.TeamHelper;
import com.alvetia.shop.message.chat.helper.TeamMemberAitHelper;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 群组最近联系人item
 *
 *
 */
public class TeamRecentViewHolder extends CommonRecentViewHolder {

    public TeamRecentViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }


    private String getTeamUserDisplayName(String tid, String account) {
        return TeamHelper.getTeamMemberDisplayName(tid, account);
    }

    @Override
    protected String getContent(RecentContact recent) {
        String content = descOfMsg(recent);
        String fromAccount = recent.getFromAccount();

        // An empty sender, the current user's own messages, and notification or custom attachments
        // keep the plain description with no sender prefix.
        if (TextUtils.isEmpty(fromAccount) ||
                fromAccount.equals(NimUIKit.getAccount()) ||
                recent.getAttachment() instanceof NotificationAttachment ||
                recent.getAttachment() instanceof CustomAttachment) {
            // do nothing
        } else {
            // For a team conversation the contact id is the team id, so it is passed as tid when
            // the member name is looked up.
            String teamId = recent.getContactId();

            // For example, a member shown as "Ann" who sent "hello" gives "Ann: hello".
            content = getTeamUserDisplayName(teamId, fromAccount) + ": " + content;

            // 提醒
            if (TeamMemberAitHelper.hasAitExtension(recent)) {
                // With nothing unread, the mention flag is cleared instead of the alert being
                // shown, so an already read conversation does not keep the alert text.
                if (recent.getUnreadCount() == 0) {
                    TeamMemberAitHelper.clearRecentContactAited(recent);
                } else {
                    content = TeamMemberAitHelper.getAitAlertString(content);
                }
            }
        }

        return content;
    }
}
