/*
 * Click listener for TextBannerView that reports the currently shown text and its index to the
 * banner's item listener, if one is set.
 */
package com.alvetia.shop.common.view;

import android.view.View;

/**
 * 文字轮播点击
 */

class TextBannerClickListener implements View.OnClickListener {
    final TextBannerView bannerView;

    TextBannerClickListener(TextBannerView textBannerView) {
        bannerView = textBannerView;
    }

    @Override
    public void onClick(View view) {
        // The flipper's displayed-child index is used directly as an index into texts, so the
        // children must line up with texts in order.
        int child = bannerView.flipper.getDisplayedChild();
        if (bannerView.itemClickListener != null) {
            bannerView.itemClickListener.onItemClick((String) bannerView.texts.get(child), child);
        }
    }
}
