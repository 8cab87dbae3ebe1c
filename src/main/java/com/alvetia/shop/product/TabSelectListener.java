/*
 * Forwards a tab click from the product tab bar to the fragment's scrollToTab with the clicked
 * tab's position.
 */
package com.alvetia.shop.product;

import com.alvetia.shop.product.view.ProductTabBar;

class TabSelectListener implements ProductTabBar.OnTabClickListener {
    @Override
    public void onTabClick(int position) {
        fragment.scrollToTab(position);
    }

    private final ProductDetailFragment fragment;

    TabSelectListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }
}
