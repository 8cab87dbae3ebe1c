// Stand-in for the NIM SDK's TeamFieldEnum: the team fields a team-update notification may carry.
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    Name,
    ICON,
    Extension,
    Ext_Server_Only,
    MaxMemberCount,
    VerifyType,
    InviteMode,
    BeInviteMode,
    TeamUpdateMode,
    TeamExtensionUpdateMode
}
