/*
 * Shows up to ten team members in a non-scrolling five-column grid, above a count text whose taps
 * go to a registered callback. initView finds the grid and text inside mRootView, attaches the
 * adapter and wires the tap. setData copies the members into the adapter or hides the whole view
 * when there are none. The callback can be set before or after data, since the tap handler checks
 * it for null each time.
 */
package com.alvetia.shop.message.chat.team.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alvetia.shop.R;
import com.alvetia.shop.main.view.BaseSubAdapterView;
import com.alvetia.shop.message.chat.team.TeamMemberCallback;
import com.alvetia.shop.message.chat.team.adapter.TeamMemberAdapter;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

public class TeamInfoMemberView extends BaseSubAdapterView implements View.OnClickListener {

    /**
     * Span count of the grid, so each row holds five members; ten members fill exactly two rows.
     */
    public static final int ROW_NUM = 5;

    private TeamMemberCallback mTeamMemberCallback;

    private TeamMemberAdapter mTeamAdapter;

    private TextView mTeamNum;

    public TeamInfoMemberView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        RecyclerView recyclerView = mRootView.findViewById(R.id.recyclery_view);
        // Both scroll directions are disabled, so the grid never scrolls by itself; with at most
        // ten members it needs only two rows.
        GridLayoutManager ly = new GridLayoutManager(mContext, ROW_NUM) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(ly);

        // The helper is only a constructor argument of the adapter; the grid arrangement here
        // comes from the layout manager set above.
        mTeamAdapter = new TeamMemberAdapter(mContext, new LinearLayoutHelper());
        recyclerView.setAdapter(mTeamAdapter);
        mTeamNum = mRootView.findViewById(R.id.text_all_number);
        // A tap before a callback is set does nothing.
        mTeamNum.setOnClickListener(v -> {
            if (mTeamMemberCallback != null) {
                mTeamMemberCallback.onAllNumber();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_team_info_member;
    }

    @Override
    public void onClick(View v) {
    }

    public void setData(List<TeamMember> teamMembers) {
        // A null or empty list hides the view instead of showing an empty grid.
        if (teamMembers != null && teamMembers.size() > 0) {
            this.setRootViewShow(true);
            // show at most the first 10 members
            List<TeamMember> foundMembers = new ArrayList<>();
            // Copies into a fresh list so the adapter does not hold a subList view of the caller's
            // list; for example, 12 members keep indices 0 to 9, while 7 members are all kept.
            foundMembers.addAll(teamMembers.size() > 10 ? teamMembers.subList(0, 10) : teamMembers);
            mTeamAdapter.setDatas(foundMembers);
            // The whole grid is rebound, since the list may have changed in any position.
            mTeamAdapter.notifyDataSetChanged();
        } else {
            this.setRootViewShow(false);
        }
    }

    public void setTeamMemberCallback(TeamMemberCallback callback) {
        this.mTeamMemberCallback = callback;
    }
}
