/*
 * A pull reloads the balance without progress and page 1 as a refresh, so no empty-view loading
 * appears. A pull made during another load ends at once.
 */
package com.alvetia.shop.mine.coin;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

class MoneyRefreshListener implements OnRefreshListener {
    final MoneyDetailActivity activity;

    MoneyRefreshListener(MoneyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        activity.loadBalance(false);
        activity.loadPage(true, 1);
    }
}
