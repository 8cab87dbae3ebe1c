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

    private TeamImpl(String id, String name, String icon, String creator, int memberCount, String extServer) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.creator = creator;
        this.memberCount = memberCount;
        this.extServer = extServer;
        this.myTeam = false;
    }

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

    /** The same team as the backend described it before, with nothing changed. */
    boolean sameAs(Team other) {
        return other instanceof TeamImpl && id.equals(other.getId()) && name.equals(other.getName())
                && java.util.Objects.equals(icon, other.getIcon()) && creator.equals(other.getCreator())
                && memberCount == other.getMemberCount() && java.util.Objects.equals(extServer, other.getExtServer())
                && myTeam == other.isMyTeam();
    }

    /** This team as seen by an account that is no longer in it. */
    TeamImpl left() {
        return new TeamImpl(id, name, icon, creator, memberCount, extServer);
    }
}
