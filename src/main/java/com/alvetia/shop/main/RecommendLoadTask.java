package com.alvetia.shop.main;

/**
 * Plays the video at the first visible row. The list position becomes a video index by subtracting
 * headerCount, and any row inside the header maps to video 0; e.g. with 2 headers, row 1 plays
 * video 0 and row 5 plays video 3.
 */
class RecommendLoadTask implements Runnable {
    final RecommendFragment fragment;

    RecommendLoadTask(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int index = fragment.findFirstVisiblePosition();
        if (index < fragment.headerCount) {
            index = 0;
        } else {
            index -= fragment.headerCount;
        }

        if (index >= 0) {
            fragment.playVideo(index);
        }
    }
}
