package com.alvetia.shop.product.view;

import android.content.Context;

import com.alvetia.common.util.DensityUtils;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class ProductTabBar extends CommonNavigator {

    public interface OnTabClickListener{
        void onTabClick(int index);
    }

    OnTabClickListener tabClickListener;

    /**
     * Three fixed tabs with 10 dp side padding. The onTabClick index is 0, 1 or 2, in the order
     * the tabs are added.
     */
    public ProductTabBar(Context context) {
        super(context);

        setAdjustMode(true);
        int padding = DensityUtils.dp2px(10F);
        ArrayList<String> titles = new ArrayList<>();
        titles.add("产品");
        titles.add("详情");
        titles.add("推荐");
        setAdapter(new TabIndicatorAdapter(this, titles, padding));

    }


    public void setOnTabClick(OnTabClickListener listener){
        // May be null, in which case taps are ignored.
        tabClickListener = listener;
    }

}
