/*
 * Listener for the tiny panel. Start events reach the view's outer listener, and every progress
 * report makes the tiny panel run its fullscreen click handler.
 */
package com.alvetia.shop.product.view;

class PanelVideoListener implements VideoStatusListener {
    final ProductVideoView videoView;

    PanelVideoListener(ProductVideoView view) {
        videoView = view;
    }

    @Override
    public void onVideoStarted() {
        if (videoView.listener != null) {
            videoView.listener.onVideoStarted();
        }
    }

    @Override
    public void onVideoProgress(int i) {
        videoView.tinyPanel.onFullscreenClick();
    }
}
