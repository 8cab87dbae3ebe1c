/*
 * Extends FTNetImageView with loaders that take the avatar URL from the NimUIKit user-info
 * provider or from a Team. When the user or team is missing, they pass null to setImageUrl.
 */
package com.alvetia.shop.message.chat.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alvetia.common.image.FTNetImageView;
import com.alvetia.shop.message.chat.api.NimUIKit;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 头像：用户头像取自用户资料，群头像取自群资料
 */
public class HeadImageView extends FTNetImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 用户头像；资料还没取到时显示默认图，取到后由资料变化通知刷新
     */
    public void loadBuddyAvatar(String account) {
        NimUserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(account);
        // The provider may return null for an account whose profile it does not have, in which
        // case setImageUrl receives null.
        setImageUrl(user == null ? null : user.getAvatar());
    }

    /**
     * 群头像
     */
    public void loadTeamIconByTeam(Team team) {
        // A null team passes a null URL, the same as an unknown user.
        setImageUrl(team == null ? null : team.getIcon());
    }
}
