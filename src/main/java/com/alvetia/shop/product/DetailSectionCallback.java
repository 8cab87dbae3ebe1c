/*
 * Relays video events from a detail section. A start stops the fragment's own videoView, and
 * progress is forwarded to the fragment's videoListener only when one is set.
 */
package com.alvetia.shop.product;

import com.alvetia.shop.product.view.VideoStatusListener;

class DetailSectionCallback implements VideoStatusListener {
    @Override
    public void onVideoStarted() {
        fragment.videoView.stopVideo();
    }

    @Override
    public void onVideoProgress(int progress) {
        if (fragment.videoListener != null) {
            fragment.videoListener.onVideoProgress(progress);
        }
    }

    private final ProductDetailFragment fragment;

    DetailSectionCallback(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }
}
