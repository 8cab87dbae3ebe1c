package com.alvetia.common.image;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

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

        com.bumptech.glide.load.b_2 bitmapConfig = com.bumptech.glide.load.b_2.c;
        // On low-RAM devices, URLs that do not contain ".png" (checked case-insensitively anywhere
        // in the text) prefer RGB_565, which has no alpha channel. PNG URLs keep the default,
        // since they may be transparent.
        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.toLowerCase().contains(".png")
                && CommonUtils.isLowRamDevice(getContext())) {
            bitmapConfig = com.bumptech.glide.load.b_2.PREFER_RGB_565;
        }


        // The URL is loaded as given, without the thumbnail rewriting that FTNetImageView applies.
        Logger.logInfo("imageUrl", "imageUrl-->" + imageUrl);
        com.bumptech.glide.c_2.a(this)
                .b()
                .a(imageUrl)
                .a(bitmapConfig)
                .a(width, height)
                .b(placeHolderRes)
                .a(errorResId)
                .a(this);
    }

    public void loadImageWithSize( String imageUrl, @DrawableRes int placeHolderRes, int errorResId, PicWH picWH) {
        com.bumptech.glide.load.b_2 bitmapConfig = com.bumptech.glide.load.b_2.c;
        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.toLowerCase().contains(".png")
                && CommonUtils.isLowRamDevice(getContext())) {
            bitmapConfig = com.bumptech.glide.load.b_2.PREFER_RGB_565;
        }


        // Sizing is left to MaxPicImageTarget, which receives picWH and the URL.
        com.bumptech.glide.c_2.a(this)
                .b()
                .a(imageUrl)
                .a(errorResId)
                .b(placeHolderRes)
                .a(bitmapConfig)
                .f()
                .a(new MaxPicImageTarget(this, this, picWH, imageUrl));
    }

}
