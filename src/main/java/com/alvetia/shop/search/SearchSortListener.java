/*
 * A sort change stores the new sort type, scrolls to the top and reloads page 1 for the current
 * keyword.
 */
package com.alvetia.shop.search;

import com.alvetia.shop.main.view.SortBarView;

class SearchSortListener implements SortBarView.SortListener {

    final SearchActivity activity;

    SearchSortListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSortChanged(String sortType) {
        activity.sortType = sortType;
        activity.scrollToTop();
        activity.loadProducts(false, 1, activity.keyword);
    }
}
