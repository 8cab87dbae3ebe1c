package com.alvetia.shop.product;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.d.d_2;

class ProductListRefreshListener implements d_2 {
    @Override
    public void a(@NonNull j refreshLayout) {
        // Pull-to-refresh always reloads from page 1 with the pull-refresh flag set.
        activity.loadProducts(true, 1);
    }

    private final ProductListActivity activity;

    ProductListRefreshListener(ProductListActivity activity) {
        this.activity = activity;
    }
}
