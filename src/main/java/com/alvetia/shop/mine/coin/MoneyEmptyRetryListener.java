/*
 * A retry from the empty view reloads the balance without progress and requests page 1 as a plain
 * load, so the loading state shows again.
 */
package com.alvetia.shop.mine.coin;

import com.alvetia.common.view.EmptyViewHolder;

class MoneyEmptyRetryListener implements EmptyViewHolder.RefreshCallback {
    final MoneyDetailActivity activity;

    MoneyEmptyRetryListener(MoneyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadBalance(false);
        activity.loadPage(false, 1);
    }
}
