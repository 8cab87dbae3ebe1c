// Part of the NIM SDK stand-in: a TeamMember read from the backend's /im/members.
package com.netease.nimlib;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import org.json.JSONObject;

final class TeamMemberImpl implements TeamMember {
    private final String tid;
    private final String account;
    private final TeamMemberType type;

    TeamMemberImpl(String tid, String account, TeamMemberType type) {
        this.tid = tid;
        this.account = account;
        this.type = type;
    }

    TeamMemberImpl(JSONObject o) {
        tid = o.optString("tid");
        account = o.optString("account");
        // Any type other than "Owner" becomes Normal, because this stub's TeamMemberType has only
        // Normal and Owner, unlike the NIM SDK's, which also has Manager and Apply.
        type = "Owner".equals(o.optString("type")) ? TeamMemberType.Owner : TeamMemberType.Normal;
    }

    @Override
    public String getTid() {
        return tid;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public TeamMemberType getType() {
        return type;
    }
}
