/*
 * Team-change observer for the recent-conversations fragment. Any team update redraws the
 * fragment's whole adapter, whichever teams changed, and team removal is ignored.
 */
package com.alvetia.shop.message;

import com.alvetia.shop.message.module.team.TeamDataChangedObserver;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

class RecentTeamObserver implements TeamDataChangedObserver {

    final MessageRecentFragment fragment;

    RecentTeamObserver(MessageRecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdateTeams(List<Team> teams) {
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onRemoveTeam(Team team) {

    }
}
