/*
 * Caches the single amount label of a withdrawal chip; the adapter also styles this label as the
 * chip's background and uses it as the tap target.
 */
package com.alvetia.shop.mine.coin.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alvetia.base.atapter.BaseSubViewHolder;
import com.alvetia.shop.R;

public class WithdrawAmountHolder extends BaseSubViewHolder {

    public final TextView amountView;

    public WithdrawAmountHolder(@NonNull View itemView) {
        super(itemView);
        this.amountView = itemView.findViewById(R.id.item_amount);
    }
}
