/*
 * Resolves display names for sessions and users from the NimUIKit team and user-info providers.
 * When no name is found it falls back to the raw id or account.
 */
package com.alvetia.shop.message.chat.helper;

import android.text.TextUtils;

import com.alvetia.shop.message.chat.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 用户、会话的显示名
 */
public class UserInfoHelper {

    /**
     * 会话标题：单聊为对方昵称，群聊为群名，取不到时为 id
     */
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.P2P) {
            // P2P titles go through getUserDisplayName, so they show the nickname or the account.
            return getUserDisplayName(id);
        } else if (sessionType == SessionTypeEnum.Team) {
            Team team = NimUIKit.getTeamProvider().getTeamById(id);
            // A team that is not found, or has an empty name, shows the team id.
            return team == null || TextUtils.isEmpty(team.getName()) ? id : team.getName();
        }
        // Any other session type shows the id as given.
        return id;
    }

    /**
     * 昵称，没有昵称时为账号
     */
    static String getUserDisplayName(String account) {
        NimUserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(account);
        // A null user or empty name returns the account unchanged, which may itself be null.
        return user == null || TextUtils.isEmpty(user.getName()) ? account : user.getName();
    }
}
