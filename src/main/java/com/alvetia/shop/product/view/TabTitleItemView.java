package com.alvetia.shop.product.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.b.a.d.b_2;

/**
 * Tab title for TabIndicatorAdapter. Both overrides only delegate to super and leave the arguments
 * unchanged.
 */
class TabTitleItemView extends b_2 {
    final TabIndicatorAdapter tabAdapter;

    TabTitleItemView(TabIndicatorAdapter tabadapter, Context context) {
        super(context);
        tabAdapter = tabadapter;
    }

    @Override
    public void a(int i, int j) {
        super.a(i, j);
    }

    @Override
    public void b(int i, int j) {
        super.b(i, j);
    }
}
