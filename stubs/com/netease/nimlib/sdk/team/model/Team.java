// Stand-in for the NIM SDK's Team: a chat group as the backend stand-in describes it (/im/team).
package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

public interface Team extends Serializable {
    String getId();

    String getName();

    String getIcon();

    String getCreator();

    int getMemberCount();

    String getExtServer();

    /** Whether the logged-in account is a member. */
    boolean isMyTeam();
}
