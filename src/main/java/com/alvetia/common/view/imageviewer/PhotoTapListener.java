/*
 * Turns a tap on the photo into a click on the item view's listener, ignoring the tap coordinates;
 * with no listener set, the tap is dropped.
 */
package com.alvetia.common.view.imageviewer;

import android.view.View;

class PhotoTapListener implements ImageViewAttacher.OnPhotoTapListener {

    final ViewerItemView itemView;

    PhotoTapListener(ViewerItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (itemView.onClickListener != null) {
            itemView.onClickListener.onClick(itemView);
        }
    }
}
