/*
 * Caches the time, description, amount and status labels of a money detail row. The description is
 * the item_title view, and MoneyDetailAdapter hides or shows the status label on every bind.
 */
package com.alvetia.shop.mine.coin.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alvetia.base.atapter.BaseSubViewHolder;
import com.alvetia.shop.R;

public class MoneyDetailHolder extends BaseSubViewHolder {

    public final TextView timeView;

    public final TextView descriptionView;

    public final TextView amountView;

    public final TextView statusView;

    public MoneyDetailHolder(@NonNull View itemView) {
        super(itemView);
        this.timeView = itemView.findViewById(R.id.item_time);
        this.descriptionView = itemView.findViewById(R.id.item_title);
        this.amountView = itemView.findViewById(R.id.item_bill_amount);
        this.statusView = itemView.findViewById(R.id.item_status);
    }
}
