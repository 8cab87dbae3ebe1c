/*
 * Reports a tab tap with the index fixed at creation. It looks up the tab bar's listener on each
 * click, so a null listener just ignores the tap.
 */
package com.alvetia.shop.product.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final TabIndicatorAdapter adapter;
    final int index;

    TabClickListener(TabIndicatorAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (adapter.tabBar.tabClickListener != null) {
            adapter.tabBar.tabClickListener.onTabClick(index);
        }
    }
}
