/*
 * Caches the six child views of a place row when the holder is built, so PoiAroundAdapter can
 * switch between its group and no-group looks without repeated lookups.
 */
package com.alvetia.shop.message.group.adapter;

import android.view.View;
import android.widget.TextView;

import com.alvetia.base.atapter.BaseSubViewHolder;
import com.alvetia.common.image.FTCustomImageView;
import com.alvetia.shop.R;

public class PoiAroundHolder extends BaseSubViewHolder {

    public final FTCustomImageView avatar;
    public final TextView title;
    public final TextView emptyHint;
    public final TextView actionButton;
    public final TextView rewardText;
    public final TextView memberCount;

    public PoiAroundHolder(View itemView) {
        super(itemView);
        avatar = itemView.findViewById(R.id.group_avatar_image);
        title = itemView.findViewById(R.id.content_title_text);
        emptyHint = itemView.findViewById(R.id.group_empty_text);
        // Backed by the join_button id, although the adapter uses it for both the join and the
        // create action.
        actionButton = itemView.findViewById(R.id.join_button);
        rewardText = itemView.findViewById(R.id.group_reward_text);
        memberCount = itemView.findViewById(R.id.group_member_text);
    }
}
