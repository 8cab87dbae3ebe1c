/*
 * As playback reports progress, asks the adapter for the next video after that position. If there
 * is one, it scrolls the list to it and has RecommendScrollTask start it 200 ms later.
 */
package com.alvetia.shop.main;

import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.product.view.VideoStatusListener;

class RecommendAutoAdvanceListener implements VideoStatusListener {


    final RecommendFragment fragment;

    RecommendAutoAdvanceListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoStarted() {

    }

    @Override
    public void onVideoProgress(int position) {
        int page = fragment.videoAdapter.findNextVideoPosition(position);
        if (page >= 0) {
            // Adapter positions exclude header rows, so headerCount is added; e.g. with 2 headers,
            // video 3 is list row 5, scrolled to with a 130 dp offset.
            int pos = fragment.headerCount + page;
            int offset = DensityUtils.dpToPx(130.0F);
            fragment.scrollTo(pos, offset);
            fragment.getHandler().postDelayed(new RecommendScrollTask(this, page), 200L);
        }
    }
}
