package com.alvetia.shop.mine.coin;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.d.d_2;

class CoinDetailRefreshListener implements d_2 {
    final CoinDetailActivity activity;

    CoinDetailRefreshListener(CoinDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Reloads the account detail from the network and the list from page 1. The first argument
     * here is true, while the empty-view retry passes false.
     */
    @Override
    public void a(@NonNull j refreshLayout) {
        activity.loadAccountDetail(false);
        activity.loadList(true, 1);
    }
}
