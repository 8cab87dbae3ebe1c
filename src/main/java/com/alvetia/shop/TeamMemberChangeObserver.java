package com.alvetia.shop;

import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.shop.message.chat.api.NimUIKit;
import com.alvetia.shop.message.group.position.GroupPosition;
import com.alvetia.shop.message.module.team.TeamMemberDataChangedObserver;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

/**
 * 群成员变化
 */
class TeamMemberChangeObserver implements TeamMemberDataChangedObserver {

    final MainActivity activity;

    TeamMemberChangeObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRemoveTeamMember(List<TeamMember> members) {
        if (TextUtils.isEmpty(NimUIKit.getAccount())) {
            return;
        }
        //判断自己是否被移除
        if (members != null && members.size() > 0) {
            for (TeamMember member : members) {
                if (TextUtils.equals(member.getAccount(), NimUIKit.getAccount())) {
                    UserAccountStore.getInstance(activity.mActivity).setJoinGroup("", "");
                    EventBus.getDefault().post(new GroupPosition(2));
                    break;
                }
            }
        }
    }

    @Override
    public void onUpdateTeamMember(List<TeamMember> members) {
        if (activity.messageFragment != null) {
            activity.messageFragment.refreshRecent();
        }
    }
}
