/*
 * Lets the empty-state view's retry action reload the main fragment by calling refreshInitData on
 * it.
 */
package com.alvetia.shop.main;

import com.alvetia.common.view.EmptyViewHolder;

class EmptyRetryListener implements EmptyViewHolder.RefreshCallback {


    final ShopMainFragment fragment;

    EmptyRetryListener(ShopMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshInitData();
    }
}
