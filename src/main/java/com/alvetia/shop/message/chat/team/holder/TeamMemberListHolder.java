/*
 * Caches the avatar, display-name and leader-marker views of one member list row, looking each up
 * once from the row's view in the constructor so adapter binding code reads the fields directly.
 */
package com.alvetia.shop.message.chat.team.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.base.atapter.BaseSubViewHolder;
import com.alvetia.shop.R;
import com.alvetia.shop.message.chat.view.HeadImageView;

public class TeamMemberListHolder extends BaseSubViewHolder {
    public HeadImageView headImageView;
    public TextView nameTextView;
    public ImageView view_leader;

    public TeamMemberListHolder(View item) {
        super(item);
        headImageView = item.findViewById(R.id.team_head_image);
        nameTextView =  item.findViewById(R.id.team_display_name);
        view_leader = item.findViewById(R.id.view_leader);
    }
}
