/*
 * Glide bitmap target that, once the bitmap arrives, copies its pixel size into the given PicWH
 * and caches it under the url. It then sets the view's height so the image keeps its aspect ratio
 * at the view's width. Finally it lets BitmapImageViewTarget show the bitmap.
 */
package com.alvetia.common.image;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvetia.common.bean.config.PicWH;
import com.alvetia.common.cache.PicScaleCache;
import com.alvetia.common.util.DensityUtils;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 大图加载目标: 图片到达后记下它的宽高(写入picWH并按url缓存), 按视图宽度和图片宽高比设置视图高度。
 */
class MaxPicImageTarget extends BitmapImageViewTarget {

    final FTMaxPicImageView imageView;
    final PicWH picWH;
    final String url;

    /**
     * Glide draws into the first view, while size and layout params are read and changed only on
     * imageView.
     */
    MaxPicImageTarget(FTMaxPicImageView view, FTMaxPicImageView imageView, PicWH picWH, String url) {
        super(view);
        this.imageView = imageView;
        this.picWH = picWH;
        this.url = url;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        int width = resource.getWidth();
        int height = resource.getHeight();
        // A zero side would divide by zero below, so such bitmaps skip measuring and are only
        // displayed.
        if (width > 0 && height > 0) {
            if (picWH != null) {
                picWH.width = width;
                picWH.height = height;
                PicScaleCache.putPicWH(url, picWH);
            }
            // Before layout the view has no width yet; the image is shown across the screen then.
            int viewWidth = imageView.getWidth() > 0 ? imageView.getWidth() : DensityUtils.screenWidth;
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (params != null && viewWidth > 0) {
                // Example: view width 1080 and a 600x400 bitmap give 1080 * 400 / 600 = 720 px.
                // Integer division truncates any fraction.
                params.height = viewWidth * height / width;
                imageView.setLayoutParams(params);
            }
        }
        super.onResourceReady(resource, transition);
    }
}
