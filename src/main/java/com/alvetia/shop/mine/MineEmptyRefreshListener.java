/*
 * Retry action for the product list's empty view: it reloads page 1 as a non-refresh request
 * through MineFragment.loadProducts.
 */
package com.alvetia.shop.mine;

import com.alvetia.common.view.EmptyViewHolder;

class MineEmptyRefreshListener  implements EmptyViewHolder.RefreshCallback{
    final MineFragment fragment;

    MineEmptyRefreshListener(MineFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onRefresh() {
        fragment.loadProducts(false,1);
    }
}
