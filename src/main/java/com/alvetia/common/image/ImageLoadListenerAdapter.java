package com.alvetia.common.image;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hands Glide's request result on to an ImageLoadListener. Both callbacks return false, so Glide
 * still sets the image or the error placeholder on the view.
 */
class ImageLoadListenerAdapter implements RequestListener<Drawable> {

    final FTNetImageView imageView;

    final ImageLoadListener listener;

    ImageLoadListenerAdapter(FTNetImageView imageView, ImageLoadListener listener) {
        this.imageView = imageView;
        this.listener = listener;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (listener != null) {
            listener.error();
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (listener != null) {
            listener.success();
        }
        return false;
    }
}
