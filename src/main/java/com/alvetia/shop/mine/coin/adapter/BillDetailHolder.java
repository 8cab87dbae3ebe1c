package com.alvetia.shop.mine.coin.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alvetia.base.atapter.BaseSubViewHolder;
import com.alvetia.shop.R;

/**
 * Holds the title view and the container that BillDetailAdapter empties and refills on every bind.
 */
public class BillDetailHolder extends BaseSubViewHolder {

    public final TextView titleView;

    public final FrameLayout container;

    public BillDetailHolder(@NonNull View itemView) {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.item_title);
        this.container = itemView.findViewById(R.id.item_container);
    }
}
