// Part of the NIM SDK stand-in: a Team read from the backend's chat service.
package com.netease.nimlib;

import com.netease.nimlib.sdk.team.model.Team;

import org.json.JSONObject;

final class TeamImpl implements Team {
    private final String id;
    private final String name;
    private final String icon;
    private final String creator;
    private final int memberCount;
    private final String extServer;
    private final boolean myTeam;

    TeamImpl(JSONObject o, boolean myTeam) {
        id = o.optString("tid");
        name = o.optString("name");
        icon = o.isNull("icon") ? null : o.optString("icon");
        creator = o.optString("creator");
        memberCount = o.optInt("member_count");
        extServer = o.isNull("ext_server") ? null : o.optString("ext_server");
        this.myTeam = myTeam;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public String getCreator() {
        return creator;
    }

    @Override
    public int getMemberCount() {
        return memberCount;
    }

    @Override
    public String getExtServer() {
        return extServer;
    }

    @Override
    public boolean isMyTeam() {
        return myTeam;
    }
}
