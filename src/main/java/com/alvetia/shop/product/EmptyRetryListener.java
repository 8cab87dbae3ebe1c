/*
 * Retries from the empty state by requesting page 1 of ProductListActivity's list as a normal
 * load, not a pull refresh.
 */
package com.alvetia.shop.product;

import com.alvetia.common.view.EmptyViewHolder;

class EmptyRetryListener implements EmptyViewHolder.RefreshCallback {
    @Override
    public void onRefresh() {
        activity.loadProducts(false, 1);
    }

    private final ProductListActivity activity;

    EmptyRetryListener(ProductListActivity activity) {
        this.activity = activity;
    }
}
