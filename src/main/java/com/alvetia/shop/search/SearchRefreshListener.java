/*
 * Pull-to-refresh reloads page 1 with the refresh flag set, but only in results mode (state 2).
 */
package com.alvetia.shop.search;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

class SearchRefreshListener implements OnRefreshListener {

    final SearchActivity activity;

    SearchRefreshListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        if (activity.state == 2) {
            activity.loadProducts(true, 1, activity.keyword);
        }
    }
}
