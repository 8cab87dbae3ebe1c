/*
 * Advances the detail pager to the next product page as video progress is reported. It waits 500
 * ms, then acts only if a later page exists and the current page is a ProductDetailFragment
 * scrolled to its top. It reads the pager and adapter held by ProductDetailActivity.
 */
package com.alvetia.shop.product;

import androidx.fragment.app.Fragment;

import com.alvetia.shop.product.view.VideoStatusListener;

class AutoAdvanceCallback implements VideoStatusListener {
    @Override
    public void onVideoStarted() {
    }

    @Override
    public void onVideoProgress(int progress) {
        // Each progress report schedules its own delayed check, so the page state is read 500 ms
        // after the report.
        activity.viewPager.postDelayed(() -> {
            // Any exception thrown during the check is swallowed, and the page stays where it is.
            try {
                // With 3 pages and current item 2, 2 + 1 >= 3 holds, so nothing happens.
                if (activity.viewPager.getCurrentItem() + 1 >= activity.pagerAdapter.getCount()) {
                    // 已是最后一页
                    return;
                }
                Fragment fragment =
                        activity.pagerAdapter.getFragment(activity.viewPager.getCurrentItem());
                if (fragment instanceof ProductDetailFragment) {
                    boolean ready = ((ProductDetailFragment) fragment).isScrolledToTop();
                    if (ready) {
                        activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1,
                                true);
                    }
                }
            } catch (Exception e) {
                // ignore
            }
        }, 500L);
    }

    private final ProductDetailActivity activity;

    AutoAdvanceCallback(ProductDetailActivity activity) {
        this.activity = activity;
    }
}
