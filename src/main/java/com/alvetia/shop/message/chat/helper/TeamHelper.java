/*
 * Orders team members with the owner first, and gives a member a display name taken from the
 * user's profile.
 */
package com.alvetia.shop.message.chat.helper;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.Comparator;

/**
 * 群成员的显示名与排序
 */
public class TeamHelper {

    /**
     * 群主排在最前，其余保持原有顺序
     */
    public static Comparator<TeamMember> teamMemberComparator = (a, b) -> {
        boolean ownerA = a.getType() == TeamMemberType.Owner;
        boolean ownerB = b.getType() == TeamMemberType.Owner;
        // Returns 0 for two owners or two non-owners, so a stable sort keeps those in their prior
        // order.
        return ownerA == ownerB ? 0 : (ownerA ? -1 : 1);
    };

    /**
     * 群成员显示名：成员的昵称，没有昵称时为账号
     */
    public static String getTeamMemberDisplayName(String tid, String account) {
        return UserInfoHelper.getUserDisplayName(account);
    }
}
