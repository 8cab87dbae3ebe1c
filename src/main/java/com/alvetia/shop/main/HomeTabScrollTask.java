/*
 * Runnable that plays the video of the first visible product row in HomeTabFragment.
 */
package com.alvetia.shop.main;

class HomeTabScrollTask implements Runnable {
    final HomeTabFragment fragment;

    HomeTabScrollTask(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int firstVisible = fragment.findFirstVisiblePosition();
        int headerCount = fragment.headerCount;
        // Header rows map to product 0: with 2 headers, a first visible position of 1 gives 0 and
        // a position of 3 gives 1.
        int visible = firstVisible < headerCount ? 0 : firstVisible - headerCount;
        if (visible < 0) {
            return;
        }
        fragment.playVideo(visible);
    }
}
