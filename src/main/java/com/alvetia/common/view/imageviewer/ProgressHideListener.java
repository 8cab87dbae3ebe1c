/*
 * Hides the item view's loading indicator once an image load ends, whether it succeeded or failed;
 * GONE also frees the space the indicator took in layout.
 */
package com.alvetia.common.view.imageviewer;

import android.view.View;

import com.alvetia.common.image.ImageLoadListener;

class ProgressHideListener implements ImageLoadListener {

    final ViewerItemView itemView;

    ProgressHideListener(ViewerItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void success() {
        itemView.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void error() {
        itemView.loadingView.setVisibility(View.GONE);
    }
}
