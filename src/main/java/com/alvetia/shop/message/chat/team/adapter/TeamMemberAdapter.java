package com.alvetia.shop.message.chat.team.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alvetia.base.atapter.BaseSubAdapter;
import com.alvetia.shop.message.chat.helper.TeamHelper;
import com.alvetia.shop.message.chat.team.holder.TeamMemberHolder;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

/**
 * Binds TeamMember entries to TeamMemberHolder rows, showing the member's team display name from
 * TeamHelper, the avatar loaded by account and an owner badge. The badge is shown only for members
 * of type Owner. onCreateViewHolder inflates the layout that TeamMemberHolder.getResId returns.
 */
public class TeamMemberAdapter extends BaseSubAdapter<TeamMember> {


    public TeamMemberAdapter(Context context, LayoutHelper helper) {
        super(context, helper);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TeamMemberHolder) {
            TeamMemberHolder memberHolder = (TeamMemberHolder) holder;
            TeamMember member = mValues.get(position);

            String nickname = TeamHelper.getTeamMemberDisplayName(member.getTid(), member.getAccount());
            memberHolder.nameTextView.setText(nickname);
            memberHolder.headImageView.loadBuddyAvatar(member.getAccount());

            // Visibility is set in both branches, so a recycled holder that last showed the owner
            // does not keep the badge.
            if (member.getType() == TeamMemberType.Owner) {
                memberHolder.ownerImageView.setVisibility(View.VISIBLE);
            } else {
                memberHolder.ownerImageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(TeamMemberHolder.getResId(), parent, false);
        return new TeamMemberHolder(convertView);
    }
}
