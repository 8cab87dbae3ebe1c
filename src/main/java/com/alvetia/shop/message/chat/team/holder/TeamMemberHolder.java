/*
 * Caches the avatar, display-name and owner-marker views of one member row, looking each up once
 * from the row's view in the constructor, and exposes the layout resource these ids belong to.
 */
package com.alvetia.shop.message.chat.team.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.base.atapter.BaseSubViewHolder;
import com.alvetia.shop.R;
import com.alvetia.shop.message.chat.view.HeadImageView;

public class TeamMemberHolder extends BaseSubViewHolder {

    public static final String OWNER = "owner";

    public HeadImageView headImageView;
    public TextView nameTextView;
    public ImageView ownerImageView;

    public TeamMemberHolder(View item) {
        super(item);
        headImageView = item.findViewById(R.id.team_head_image);
        nameTextView = item.findViewById(R.id.team_display_name);
        ownerImageView = item.findViewById(R.id.team_owner);
    }

    /**
     * Inflating this layout for the row guarantees that the three ids looked up in the constructor
     * are present.
     */
    public static int getResId(){
        return R.layout.view_team_member;
    }

}
