/*
 * Team chat message list built on MessageFragment. After the base view is created it shows the red
 * packet icon in the input bar, and it calls getRedPacketNum on that icon each time the fragment
 * resumes. The caller enables or disables input according to whether the user is a member of the
 * team.
 */
package com.alvetia.shop.message.chat.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvetia.shop.R;
import com.alvetia.shop.message.chat.redpacket.view.SendRPIconView;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * 群聊消息列表：不在群里时不能发言
 */
public class TeamMessageFragment extends MessageFragment {
    private Team team;
    private SendRPIconView rpIconView;

    /**
     * 群聊的输入栏带发红包入口
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rpIconView = view.findViewById(R.id.send_rp_icon);
        rpIconView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // rpIconView is assigned in onViewCreated, which the fragment lifecycle runs before
        // onResume, so it is set by the time this line runs.
        rpIconView.getRedPacketNum();
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    /**
     * 自己在群里才显示输入框
     */
    public void setMyTeamView(boolean isMyTeam) {
        // Passing false turns input off, for when the user is not in the team.
        setInputEnabled(isMyTeam);
    }
}
