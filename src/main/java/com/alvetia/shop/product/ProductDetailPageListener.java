package com.alvetia.shop.product;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the chosen section in step across the pages of the detail pager.
 */
class ProductDetailPageListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageSelected(int position) {
        // The newly selected page is scrolled back to its top. Pages that are not a
        // ProductDetailFragment, or are null, are skipped.
        Fragment fragment = activity.pagerAdapter.getFragment(position);
        if (fragment instanceof ProductDetailFragment) {
            ((ProductDetailFragment) fragment).scrollToTop();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private final ProductDetailActivity activity;

    ProductDetailPageListener(ProductDetailActivity activity) {
        this.activity = activity;
    }
}
