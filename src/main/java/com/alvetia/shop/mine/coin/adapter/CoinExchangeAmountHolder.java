/*
 * Caches the amount, required-gold and saved-gold labels, plus the tappable background, of an
 * exchange option; the required-gold label is the item_description view and the background is
 * item_container.
 */
package com.alvetia.shop.mine.coin.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alvetia.base.atapter.BaseSubViewHolder;
import com.alvetia.shop.R;

public class CoinExchangeAmountHolder extends BaseSubViewHolder {

    public final TextView amountView;

    public final TextView saveGoldView;

    public final TextView needGoldView;

    public final View backgroundView;

    public CoinExchangeAmountHolder(@NonNull View itemView) {
        super(itemView);
        this.amountView = itemView.findViewById(R.id.item_amount);
        this.backgroundView = itemView.findViewById(R.id.item_container);
        this.needGoldView = itemView.findViewById(R.id.item_description);
        this.saveGoldView = itemView.findViewById(R.id.item_gold_save);
    }
}
