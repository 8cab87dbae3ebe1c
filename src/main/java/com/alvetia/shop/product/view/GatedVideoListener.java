/*
 * Forwards progress from the list panel to the outer listener only while tiny playback is off;
 * start events are dropped.
 */
package com.alvetia.shop.product.view;

class GatedVideoListener implements VideoStatusListener {
    final ProductVideoView videoView;

    GatedVideoListener(ProductVideoView view) {
        videoView = view;
    }

    @Override
    public void onVideoStarted() {
    }

    @Override
    public void onVideoProgress(int i) {
        if (!videoView.playing && videoView.listener != null) {
            videoView.listener.onVideoProgress(i);
        }
    }
}
