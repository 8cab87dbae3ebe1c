/*
 * Applies a new sort from the sort bar. It stores the key in sortType, jumps to the top, then
 * reloads page 1, which replaces the list on success.
 */
package com.alvetia.shop.product;

import com.alvetia.shop.main.view.SortBarView;

class SortChangeListener implements SortBarView.SortListener {
    @Override
    public void onSortChanged(String str) {
        activity.sortType = str;
        activity.scrollToTop();
        activity.loadProducts(false, 1);
    }

    private final ProductListActivity activity;

    SortChangeListener(ProductListActivity activity) {
        this.activity = activity;
    }
}
