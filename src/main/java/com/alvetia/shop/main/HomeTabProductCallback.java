/*
 * Video listener for HomeTabFragment. When onVideoProgress finds a next video position, it scrolls
 * the list there and starts that video 200 ms later through HomeTabDelayedScrollTask.
 */
package com.alvetia.shop.main;

import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.product.view.VideoStatusListener;

class HomeTabProductCallback implements VideoStatusListener {
    final HomeTabFragment fragment;

    HomeTabProductCallback(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoStarted() {
    }

    @Override
    public void onVideoProgress(int offsetY) {
        int pos = fragment.videoAdapter.findNextVideoPosition(offsetY);
        if (pos < 0) {
            return;
        }

        // Product positions become list positions by adding the header rows. For example, product
        // 3 with 2 headers scrolls to row 5, offset by 130 dp converted to pixels.
        int dst = pos + fragment.headerCount;
        int extra = DensityUtils.dpToPx(130f);
        fragment.scrollTo(dst, extra);
        fragment.getHandler().postDelayed(new HomeTabDelayedScrollTask(this, pos), 200L);
    }
}
