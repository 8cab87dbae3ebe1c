/*
 * Holds the network image and title views of one home icon row, found once at creation so
 * HomeIconAdapter can bind them without looking them up again.
 */
package com.alvetia.shop.main.adapter;

import android.view.View;
import android.widget.TextView;

import com.alvetia.base.atapter.BaseSubViewHolder;
import com.alvetia.common.image.FTNetImageView;
import com.alvetia.shop.R;

public class HomeIconHolder extends BaseSubViewHolder {
    public final FTNetImageView icon;
    public final TextView title;
    public HomeIconHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.iv_image);
        title = itemView.findViewById(R.id.tv_title);
    }
}
