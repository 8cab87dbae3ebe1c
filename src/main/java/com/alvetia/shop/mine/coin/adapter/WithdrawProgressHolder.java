/*
 * Caches the description and time labels, the top and bottom connector lines and the dot of one
 * timeline row. WithdrawProgressAdapter toggles the lines and recolours the dot and text according
 * to the row's position. The description is the item_title view.
 */
package com.alvetia.shop.mine.coin.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alvetia.base.atapter.BaseSubViewHolder;
import com.alvetia.shop.R;

public class WithdrawProgressHolder extends BaseSubViewHolder {

    public final TextView descriptionView;

    public final TextView timeView;

    public final View topLineView;

    public final View bottomLineView;

    public final View dotView;


    public WithdrawProgressHolder(@NonNull View itemView) {
        super(itemView);
        this.descriptionView = itemView.findViewById(R.id.item_title);
        this.timeView = itemView.findViewById(R.id.item_time);
        this.topLineView = itemView.findViewById(R.id.top_line);
        this.bottomLineView = itemView.findViewById(R.id.bottom_line);
        this.dotView = itemView.findViewById(R.id.dot);
    }
}
