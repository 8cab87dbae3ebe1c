/*
 * When the picture view is tapped, opens the image viewer on the path it holds, using that view's
 * context.
 */
package com.alvetia.shop.product.view;

import android.view.View;

import com.alvetia.shop.common.view.ImageViewerActivity;

class PicViewClickListener implements View.OnClickListener {
    final PicView picView;

    PicViewClickListener(PicView view) {
        picView = view;
    }

    @Override
    public void onClick(View view) {
        ImageViewerActivity.open(picView.getContext(), picView.path);
    }
}
