/*
 * Lets the empty view's retry reload page 1 without the refresh flag, but only in results mode.
 */
package com.alvetia.shop.search;

import com.alvetia.common.view.EmptyViewHolder;

class SearchEmptyRefreshListener implements EmptyViewHolder.RefreshCallback {
    final SearchActivity activity;

    SearchEmptyRefreshListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.state == 2){
			activity.loadProducts(false, 1, activity.keyword);
        }
    }
}
