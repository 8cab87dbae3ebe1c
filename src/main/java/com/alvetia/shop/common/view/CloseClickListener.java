/*
 * Click listener that closes the ImageViewerActivity reached through the activity field of the
 * ImagePagerAdapter it was built with.
 */
package com.alvetia.shop.common.view;

import android.view.View;

/**
 * 点击关闭
 */

class CloseClickListener implements View.OnClickListener {
    final ImageViewerActivity.ImagePagerAdapter owner;

    CloseClickListener(ImageViewerActivity.ImagePagerAdapter imagePagerAdapter) {
        owner = imagePagerAdapter;
    }

    @Override
    public void onClick(View view) {
        owner.activity.close();
    }
}
