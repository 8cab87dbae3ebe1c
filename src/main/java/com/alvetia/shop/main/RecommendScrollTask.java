package com.alvetia.shop.main;

/**
 * Runnable posted by RecommendAutoAdvanceListener with a 200 ms delay after scrolling; it plays
 * the video at the stored index.
 */
class RecommendScrollTask implements Runnable {
    final RecommendAutoAdvanceListener scrollListener;
    /**
     * Index within the video adapter, without header rows.
     */
    final int position;

    RecommendScrollTask(RecommendAutoAdvanceListener scrollListener, int position) {
        this.scrollListener = scrollListener;
        this.position = position;
    }

    @Override
    public void run() {
        scrollListener.fragment.playVideo(this.position);
    }
}
