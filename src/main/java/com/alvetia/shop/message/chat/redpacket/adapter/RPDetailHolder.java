/*
 * Holds the views of one red-packet opener row, looked up once from the inflated item layout so
 * RPDetailAdapter can bind without repeated lookups. Each final field matches one id in that
 * layout.
 */
package com.alvetia.shop.message.chat.redpacket.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.base.atapter.BaseSubViewHolder;
import com.alvetia.common.image.FTCustomImageView;
import com.alvetia.shop.R;

public class RPDetailHolder extends BaseSubViewHolder {

    public final FTCustomImageView image_pic;
    public final TextView    text_title;
    public final TextView    text_time;
    public final TextView    text_coin;
    public final TextView    text_leader_coin;
    public final TextView    text_best_good;
    public final TextView    text_coin_leader_tips;
    public final ImageView   image_leader;

    /**
     * Every id must exist in the inflated layout; a missing one leaves its field null and the
     * adapter's bind would throw.
     */
    public RPDetailHolder(View root) {
        super(root);
        image_pic = root.findViewById(R.id.rpitem_pic);
        text_title = root.findViewById(R.id.rpitem_title);
        text_time = root.findViewById(R.id.rpitem_time);
        text_coin = root.findViewById(R.id.text_coin);
        text_leader_coin = root.findViewById(R.id.text_leader_coin);
        text_best_good = root.findViewById(R.id.text_good);
        text_coin_leader_tips = root.findViewById(R.id.text_coin_leader_tips);
        image_leader = root.findViewById(R.id.image_leader);
    }

}
