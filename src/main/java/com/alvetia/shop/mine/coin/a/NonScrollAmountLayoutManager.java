/*
 * GridLayoutManager with count columns that refuses scrolling in both directions.
 * WithdrawAmountView uses it for its three-column amount grid.
 */
package com.alvetia.shop.mine.coin.a;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

class NonScrollAmountLayoutManager extends GridLayoutManager {
    NonScrollAmountLayoutManager(Context context, int count) {
        super(context, count);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
