/*
 * Runnable posted by HomeTabProductCallback after a scroll request; when run, it plays the video
 * at the stored product position through the callback's fragment.
 */
package com.alvetia.shop.main;

class HomeTabDelayedScrollTask implements Runnable {
    final HomeTabProductCallback callback;
    final int position;

    HomeTabDelayedScrollTask(HomeTabProductCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void run() {
        callback.fragment.playVideo(position);
    }
}
