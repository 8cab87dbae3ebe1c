package com.alvetia.shop.message.chat.fragment;

import com.netease.nimlib.sdk.team.model.Team;

/**
 * 群聊消息列表：不在群里时不能发言
 */
public class TeamMessageFragment extends MessageFragment {
    private Team team;

    public void setTeam(Team team) {
        this.team = team;
    }

    /**
     * 自己在群里才显示输入框
     */
    public void setMyTeamView(boolean isMyTeam) {
        setInputEnabled(isMyTeam);
    }
}
