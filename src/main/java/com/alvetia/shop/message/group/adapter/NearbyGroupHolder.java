/*
 * Looks up the five child views of a nearby-group row once, when the holder is built, so
 * NearbyGroupAdapter binds through these fields instead of searching the view tree on each bind.
 */
package com.alvetia.shop.message.group.adapter;

import android.view.View;
import android.widget.TextView;

import com.alvetia.base.atapter.BaseSubViewHolder;
import com.alvetia.common.image.FTCustomImageView;
import com.alvetia.shop.R;

public class NearbyGroupHolder extends BaseSubViewHolder {

    public final FTCustomImageView avatar;
    public final TextView title;
    public final TextView joinButton;
    public final TextView rewardText;
    public final TextView memberCount;

    /**
     * Each id must exist in the inflated layout; a missing one leaves its field null until bind.
     */
    public NearbyGroupHolder(View itemView) {
        super(itemView);
        avatar = itemView.findViewById(R.id.group_avatar_image);
        title = itemView.findViewById(R.id.content_title_text);
        joinButton = itemView.findViewById(R.id.join_button);
        rewardText = itemView.findViewById(R.id.group_reward_text);
        memberCount = itemView.findViewById(R.id.group_member_text);
    }
}
