// Stand-in for the NIM SDK's TeamServiceObserve: (un)registers observers of team and team-member
// changes the in-process client sees when it fetches from the backend stand-in; events arrive on the main thread.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public interface TeamServiceObserve {
    void observeTeamUpdate(Observer<List<Team>> observer, boolean register);

    /** A team the logged-in account has left or been removed from. */
    void observeTeamRemove(Observer<Team> observer, boolean register);

    void observeMemberUpdate(Observer<List<TeamMember>> observer, boolean register);

    void observeMemberRemove(Observer<List<TeamMember>> observer, boolean register);
}
