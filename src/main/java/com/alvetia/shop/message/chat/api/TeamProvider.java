/*
 * Team data access over NIM's TeamService: the get methods query synchronously and block the
 * calling thread, while the fetch methods run asynchronously and report through a SimpleCallback
 * via the Callback class.
 */
package com.alvetia.shop.message.chat.api;

import com.alvetia.shop.message.module.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

/**
 * 群资料提供者：本地已同步的群直接返回，其余向云信服务获取
 */
public class TeamProvider {

    public Team getTeamById(String teamId) {
        return NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
    }

    public List<Team> getAllTeams() {
        return NIMClient.getService(TeamService.class).queryTeamListBlock();
    }

    public void fetchTeamById(String teamId, SimpleCallback<Team> callback) {
        NIMClient.getService(TeamService.class).queryTeam(teamId).setCallback(new Callback<>(callback));
    }

    public void fetchTeamMemberList(String teamId, SimpleCallback<List<TeamMember>> callback) {
        NIMClient.getService(TeamService.class).queryMemberList(teamId).setCallback(new Callback<>(callback));
    }

    /**
     * 把云信请求结果转给 SimpleCallback
     */
    private static class Callback<T> implements RequestCallback<T> {
        private final SimpleCallback<T> callback;

        Callback(SimpleCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(T result) {
            // The callback may be null, in which case every outcome is dropped.
            if (callback != null) {
                callback.onResult(true, result, 200);
            }
        }

        @Override
        public void onFailed(int code) {
            if (callback != null) {
                callback.onResult(false, null, code);
            }
        }

        @Override
        public void onException(Throwable exception) {
            if (callback != null) {
                // All exceptions report code 1000, so callers cannot tell them from a failed
                // request that returned that same code.
                callback.onResult(false, null, 1000);
            }
        }
    }
}
