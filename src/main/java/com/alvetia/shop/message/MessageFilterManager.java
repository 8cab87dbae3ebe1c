/*
 * Lazily created singleton. On init it registers a message filter with the IM service for
 * team-info update notices, then initializes online-state event handling. The holder class delays
 * creating the instance until getInstance is first called.
 */
package com.alvetia.shop.message;

import com.alvetia.shop.message.chat.online.OnlineStateEventManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;

import java.util.Map;

public class MessageFilterManager {

    private MessageFilterManager() {
    }

    private static class SingletonHolder {
        static MessageFilterManager INSTANCE = new MessageFilterManager();
    }

    public static MessageFilterManager getInstance() {
        return MessageFilterManager.SingletonHolder.INSTANCE;
    }

    /**
     * 对群资料变更通知消息进行过滤
     */
    private void registerTeamUpdateFilter() {
        // The filter runs for each incoming message, and returning true marks that message as
        // filtered. Only UpdateTeamAttachment messages are inspected, so every other message
        // passes through.
        NIMClient.getService(MsgService.class).registerIMMessageFilter(message -> {
            if (message.getAttachment() instanceof UpdateTeamAttachment) {
                UpdateTeamAttachment attachment = (UpdateTeamAttachment) message.getAttachment();
                // Returns true as soon as any updated field is in the listed set. A notice that
                // changes only the team name passes, while one that changes both the name and the
                // icon is filtered.
                for (Map.Entry<TeamFieldEnum, Object> field : attachment.getUpdatedFields().entrySet()) {
                    TeamFieldEnum player = field.getKey();
                    if (player == TeamFieldEnum.ICON || player == TeamFieldEnum.MaxMemberCount
                            || player == TeamFieldEnum.TeamUpdateMode || player == TeamFieldEnum.TeamExtensionUpdateMode
                            || player == TeamFieldEnum.Ext_Server_Only || player == TeamFieldEnum.Extension || player == TeamFieldEnum.VerifyType
                            || player == TeamFieldEnum.InviteMode || player == TeamFieldEnum.BeInviteMode) {
                        // 过滤
                        return true;
                    }
                }
            }
            return false;
        });
    }

    public void init(boolean mainProcess) {
        // 注册对群资料更新的消息进行过滤
        registerTeamUpdateFilter();
        OnlineStateEventManager.init();
    }
}
