package com.alvetia.shop.message.chat.team.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alvetia.base.atapter.BaseSubAdapter;
import com.alvetia.shop.R;
import com.alvetia.shop.message.chat.helper.TeamHelper;
import com.alvetia.shop.message.chat.team.holder.TeamMemberListHolder;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

/**
 * Binds TeamMember entries to TeamMemberListHolder rows inflated from vlayout_item_teammember,
 * showing the team display name from TeamHelper and the avatar loaded by account. The view_leader
 * mark is visible only for members of type Owner. Unlike the removal adapter, rows hold no
 * selection state and have no click handling.
 */
public class TeamNumberListAdapter extends BaseSubAdapter<TeamMember> {


    public TeamNumberListAdapter(Context context, LayoutHelper helper) {
        super(context, helper);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TeamMemberListHolder) {
            TeamMemberListHolder memberHolder = (TeamMemberListHolder) holder;
            TeamMember member = mValues.get(position);

            String nickname = TeamHelper.getTeamMemberDisplayName(member.getTid(), member.getAccount());
            memberHolder.nameTextView.setText(nickname);
            memberHolder.headImageView.loadBuddyAvatar(member.getAccount());

            // Both branches set visibility, because a holder reused from an owner row would
            // otherwise still show the leader mark.
            if (member.getType() == TeamMemberType.Owner) {
                memberHolder.view_leader.setVisibility(View.VISIBLE);
            } else {
                memberHolder.view_leader.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.vlayout_item_teammember, parent, false);
        return new TeamMemberListHolder(convertView);
    }
}
