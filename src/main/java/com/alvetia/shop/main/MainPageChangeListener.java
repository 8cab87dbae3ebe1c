/*
 * Forwards each ViewPager page callback of ShopMainFragment, unchanged, to its magicIndicator, so
 * the tab indicator follows swipes, scroll states and page selections. It keeps only the fragment
 * reference given to its constructor and holds no state of its own.
 */
package com.alvetia.shop.main;

import androidx.viewpager.widget.ViewPager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    final ShopMainFragment fragment;

    MainPageChangeListener(ShopMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        fragment.magicIndicator.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // Offsets are passed through as received, so the indicator moves with the finger during a
        // drag.
        fragment.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        fragment.magicIndicator.onPageSelected(position);
    }
}
