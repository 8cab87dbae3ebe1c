/*
 * Shows a team's name, level and tomorrow's red-packet count, with three tappable areas. Invite
 * opens a fixed web page, exit forwards to the registered callback, and level opens the level
 * screen for the team id given at construction. initView routes all three clicks to onClick, which
 * tells them apart by view identity. Text is filled later through setTeamName and setData, both of
 * which need initView to have run, as the constructor ensures.
 */
package com.alvetia.shop.message.chat.team.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alvetia.common.CommonUtils;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.R;
import com.alvetia.shop.common.view.WebViewActivity;
import com.alvetia.shop.data.bean.message.group.GroupExtroBean;
import com.alvetia.shop.main.view.BaseSubAdapterView;
import com.alvetia.shop.message.chat.team.TeamMemberCallback;
import com.alvetia.shop.message.group.GroupLevelActivity;

public class TeamInfoOtherView extends BaseSubAdapterView implements View.OnClickListener {

    private TeamMemberCallback mTeamMemberCallback;

    private TextView mTeamName;

    private TextView mTextExit;
    private View layout_invite;
    private View layout_level;
    private TextView text_level;
    private TextView text_level_rp;
    /**
     * Kept only so the level tap can open the level screen for this team.
     */
    private String mTeamId;

    public TeamInfoOtherView(@NonNull Context context, String teamId) {
        super(context);
        // Stored before initView so the id is already set when any click can arrive.
        mTeamId =teamId;
        initView();
    }

    private void initView() {
        mTeamName = mRootView.findViewById(R.id.text_team_name);
        mTextExit = mRootView.findViewById(R.id.text_team_exit);
        mTextExit.setOnClickListener(this);
        layout_invite = mRootView.findViewById(R.id.layout_invite);
        layout_invite.setOnClickListener(this);
        layout_level = mRootView.findViewById(R.id.layout_level);
        layout_level.setOnClickListener(this);
        text_level = mRootView.findViewById(R.id.text_level);
        // Gives the level label a rounded background in a fixed color, with a 2dp size converted
        // to pixels for the screen density.
        CommonUtils.setRoundCornerBackground(text_level, 0, 0, Color.parseColor("#B38B62"), DensityUtils.dpToPx(2.0F));
        text_level_rp = mRootView.findViewById(R.id.text_level_rp);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_team_info_other;
    }

    @Override
    public void onClick(View v) {
        // Compares references to the views stored in initView, so only those three views trigger
        // anything here.
        if(v==layout_invite){
            WebViewActivity.startActivity(mContext,"https://api.app.example/ucs/invite/my","邀请好友");
        }else if(v==mTextExit){
            // Without a callback the exit tap does nothing.
            if(mTeamMemberCallback!=null){
                mTeamMemberCallback.onExitTeam();
            }
        }else if(v==layout_level){
            //群等级
            GroupLevelActivity.start(mContext, mTeamId);
        }
    }

    public void setTeamMemberCallback(TeamMemberCallback callback) {
        this.mTeamMemberCallback = callback;
    }

    public void setTeamName(String teamName) {
        mTeamName.setText(teamName);
    }

    public void setData(GroupExtroBean.GroupLevel level) {
        // A null level leaves the previously shown texts unchanged.
        if (null == level) return;
        // For example, level 3 shows "3级", and redpacket 5 fills the next line with 5.
        text_level.setText(String.format("%d级", level.level));
        text_level_rp.setText(String.format("明日可领%d个红包", level.redpacket));
    }
}
