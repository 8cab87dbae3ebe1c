/*
 * Tab title view that keeps a reference to its adapter and leaves the color change on selection
 * and deselection to ColorTransitionPagerTitleView.
 */
package com.alvetia.shop.product.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

class TabTitleItemView extends ColorTransitionPagerTitleView {
    final TabIndicatorAdapter tabAdapter;

    TabTitleItemView(TabIndicatorAdapter tabadapter, Context context) {
        super(context);
        tabAdapter = tabadapter;
    }

    @Override
    public void onSelected(int i, int j) {
        super.onSelected(i, j);
    }

    @Override
    public void onDeselected(int i, int j) {
        super.onDeselected(i, j);
    }
}
