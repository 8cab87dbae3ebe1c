/*
 * Retry hook for the coin detail empty view. It reloads account detail without the cache and
 * reloads the list from page 1, passing false where the pull-refresh listener passes true.
 */
package com.alvetia.shop.mine.coin;

import com.alvetia.common.view.EmptyViewHolder;

class CoinDetailEmptyRetryListener implements EmptyViewHolder.RefreshCallback {
    final CoinDetailActivity activity;

    CoinDetailEmptyRetryListener(CoinDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadAccountDetail(false);
        activity.loadList(false, 1);
    }
}
