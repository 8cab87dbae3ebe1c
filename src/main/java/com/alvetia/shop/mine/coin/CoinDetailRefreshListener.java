/*
 * Pull-to-refresh listener for the coin detail screen. It reloads account detail without the cache
 * and requests page 1 again, passing true as loadList's first argument.
 */
package com.alvetia.shop.mine.coin;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

class CoinDetailRefreshListener implements OnRefreshListener {
    final CoinDetailActivity activity;

    CoinDetailRefreshListener(CoinDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        activity.loadAccountDetail(false);
        activity.loadList(true, 1);
    }
}
