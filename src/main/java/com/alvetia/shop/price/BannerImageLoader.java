/*
 * Supplies image views to the banner library: createImageView builds a custom image view with
 * rounded corners of 10dp and center-crop scaling, and displayImage hands the given path to it as
 * an image URL.
 */
package com.alvetia.shop.price;

import android.content.Context;
import android.widget.ImageView;

import com.alvetia.common.image.FTCustomImageView;
import com.alvetia.common.util.DensityUtils;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {

    @Override
    public ImageView createImageView(Context context) {
        int radius = DensityUtils.dpToPx(10.0F);
        FTCustomImageView imageView = new FTCustomImageView(context);
        imageView.setDisplayMode(FTCustomImageView.ImageMode.ROUNDED);
        imageView.setImageRoundedPixel(radius);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Views of other types are left untouched; the path is cast to String, so a non-String
        // path throws ClassCastException.
        if(imageView instanceof FTCustomImageView){
            ((FTCustomImageView)imageView).setImageUrl((String) path);
        }
    }
}
