/*
 * Caches the avatar, display-name and selection image views of one list row, looking each up once
 * in the constructor from the row's view so binding code can reach them directly instead of
 * searching the layout again.
 */
package com.alvetia.shop.message.chat.team.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.base.atapter.BaseSubViewHolder;
import com.alvetia.shop.R;
import com.alvetia.shop.message.chat.view.HeadImageView;

public class TeamDeleteMemberHolder extends BaseSubViewHolder {

    public HeadImageView headImageView;
    public TextView nameTextView;
    public ImageView imageSelect;

    public TeamDeleteMemberHolder(View item) {
        super(item);
        headImageView = item.findViewById(R.id.team_head_image);
        nameTextView = item.findViewById(R.id.team_display_name);
        imageSelect = item.findViewById(R.id.image_select);
    }
}
