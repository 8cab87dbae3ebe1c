/*
 * ImageView that loads a URL through Glide as a bitmap, choosing the decode format from the URL
 * and the device's memory class. loadImage decodes at an explicit size straight into the view.
 * loadImageWithSize skips the size override and hands the bitmap to a MaxPicImageTarget built from
 * the view, the PicWH and the URL.
 */
package com.alvetia.common.image;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import com.alvetia.common.CommonUtils;
import com.alvetia.common.Logger;
import com.alvetia.common.bean.config.PicWH;

public class FTMaxPicImageView extends AppCompatImageView {

    public FTMaxPicImageView(Context context) {
        super(context);
    }

    public FTMaxPicImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FTMaxPicImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadImage( String imageUrl, int width, int height, @DrawableRes int placeHolderRes, int errorResId) {

        DecodeFormat bitmapConfig = DecodeFormat.DEFAULT;
        // RGB_565 halves memory but drops alpha, so it is used only on low-RAM devices for URLs
        // whose lowercase form has no ".png"; an empty URL keeps DEFAULT. Example: "a.JPG" on such
        // a device gets RGB_565.
        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.toLowerCase().contains(".png")
                && CommonUtils.isLowRamDevice(getContext())) {
            bitmapConfig = DecodeFormat.PREFER_RGB_565;
        }


        Logger.logInfo("imageUrl", "imageUrl-->" + imageUrl);
        Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .format(bitmapConfig)
                .override(width, height)
                .placeholder(placeHolderRes)
                .error(errorResId)
                .into(this);
    }

    public void loadImageWithSize( String imageUrl, @DrawableRes int placeHolderRes, int errorResId, PicWH picWH) {
        DecodeFormat bitmapConfig = DecodeFormat.DEFAULT;
        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.toLowerCase().contains(".png")
                && CommonUtils.isLowRamDevice(getContext())) {
            bitmapConfig = DecodeFormat.PREFER_RGB_565;
        }


        // dontAnimate turns off Glide's transition, so the bitmap arrives without a fade.
        Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .error(errorResId)
                .placeholder(placeHolderRes)
                .format(bitmapConfig)
                .dontAnimate()
                .into(new MaxPicImageTarget(this, this, picWH, imageUrl));
    }

}
