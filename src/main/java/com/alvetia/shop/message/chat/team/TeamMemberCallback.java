/*
 * Actions that the team views report back to their host screen.
 */
package com.alvetia.shop.message.chat.team;

public interface TeamMemberCallback {
	void onAddMember();

	void onRemoveMember();
	void onAllNumber();
	void onExitTeam();
}
