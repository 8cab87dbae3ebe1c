/*
 * Starts a pull-to-refresh load of page 1. Failures come back through onPullFail, and a success
 * replaces the list.
 */
package com.alvetia.shop.product;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

class ProductListRefreshListener implements OnRefreshListener {
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        activity.loadProducts(true, 1);
    }

    private final ProductListActivity activity;

    ProductListRefreshListener(ProductListActivity activity) {
        this.activity = activity;
    }
}
