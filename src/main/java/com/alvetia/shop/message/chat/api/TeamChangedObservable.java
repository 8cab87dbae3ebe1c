/*
 * Relays NIM team events to local observers. The constructor registers four SDK observers: team
 * updates and removals go to the team-data observers, and member updates and removals go to the
 * member observers. Observers join or leave through the two register methods, which ignore null
 * and duplicates, and the copy-on-write lists let a callback unregister itself during dispatch.
 */
package com.alvetia.shop.message.chat.api;

import com.alvetia.shop.message.module.team.TeamDataChangedObserver;
import com.alvetia.shop.message.module.team.TeamMemberDataChangedObserver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.TeamServiceObserve;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 群资料、群成员变化：监听云信的群通知，转给登记的观察者
 */
public class TeamChangedObservable {
    private final List<TeamDataChangedObserver> teamObservers = new CopyOnWriteArrayList<>();
    private final List<TeamMemberDataChangedObserver> memberObservers = new CopyOnWriteArrayList<>();

    /**
     * Package-private, so only code in this package such as NimUIKit creates it; the SDK observers
     * are registered here and stay registered for the object's life.
     */
    TeamChangedObservable() {
        TeamServiceObserve service = NIMClient.getService(TeamServiceObserve.class);
        // The cast fixes the lambda's generic type for the SDK's observe method.
        service.observeTeamUpdate((Observer<List<Team>>) teams -> {
            for (TeamDataChangedObserver o : teamObservers) {
                o.onUpdateTeams(teams);
            }
        }, true);
        // A removal event carries a single team, unlike the list-based update events.
        service.observeTeamRemove((Observer<Team>) team -> {
            for (TeamDataChangedObserver o : teamObservers) {
                o.onRemoveTeam(team);
            }
        }, true);
        service.observeMemberUpdate((Observer<List<TeamMember>>) members -> {
            for (TeamMemberDataChangedObserver o : memberObservers) {
                o.onUpdateTeamMember(members);
            }
        }, true);
        // Member removals arrive as a list and go to every member observer in turn.
        service.observeMemberRemove((Observer<List<TeamMember>>) members -> {
            for (TeamMemberDataChangedObserver o : memberObservers) {
                o.onRemoveTeamMember(members);
            }
        }, true);
    }

    public void registerTeamDataChangedObserver(TeamDataChangedObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!teamObservers.contains(observer)) {
                teamObservers.add(observer);
            }
        } else {
            teamObservers.remove(observer);
        }
    }

    /**
     * Same rules as for team observers, on the separate member list.
     */
    public void registerTeamMemberDataChangedObserver(TeamMemberDataChangedObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!memberObservers.contains(observer)) {
                memberObservers.add(observer);
            }
        } else {
            memberObservers.remove(observer);
        }
    }
}
