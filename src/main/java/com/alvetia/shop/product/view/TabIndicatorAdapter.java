/*
 * Adapter that builds the tab bar's parts: one indicator line in the theme red, and one title view
 * per entry in titles, each wired to a TabClickListener carrying its index.
 */
package com.alvetia.shop.product.view;

import android.content.Context;
import android.util.TypedValue;

import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.R;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

class TabIndicatorAdapter extends CommonNavigatorAdapter {
    final ProductTabBar tabBar;
    /**
     * Raw list whose entries are cast to CharSequence in getTitleView, so every entry must be one;
     * ProductTabBar passes three strings.
     */
    final ArrayList titles;
    final int padding;

    TabIndicatorAdapter(ProductTabBar productTabBar, ArrayList arraylist, int i) {
        tabBar = productTabBar;
        titles = arraylist;
        padding = i;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator indicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
        indicator.setMode(1);
        // Line height and offset are given in dp and converted to pixels for the current screen
        // density.
        indicator.setLineHeight(DensityUtils.dpToPx(3F));
        indicator.setColors(tabBar.getResources().getColor(R.color.theme_red));
        indicator.setYOffset(DensityUtils.dpToPx(5F));
        return indicator;
    }

    @Override
    public int getCount() {
        // The tab count follows the list size, which is three for ProductTabBar.
        return titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        TabTitleItemView titleView = new TabTitleItemView(this, context);
        titleView.setNormalColor(tabBar.getResources().getColor(R.color.tab_bar_txt_normal));
        titleView.setSelectedColor(tabBar.getResources().getColor(R.color.theme_red));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F);
        titleView.setText((CharSequence) titles.get(index));
        // The horizontal padding from the constructor goes on both sides; vertical padding is
        // zero.
        titleView.setPadding(padding, 0, padding, 0);
        titleView.setOnClickListener(new TabClickListener(this, index));
        return titleView;
    }
}
