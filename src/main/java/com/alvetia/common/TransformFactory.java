package com.alvetia.common;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

/**
 * 按编号生成Glide图片变换: 0 居中裁剪(默认), 1 适应居中, 2 居中不放大, 3 圆形裁剪。
 */
public class TransformFactory {

    public static Transformation<Bitmap> create(int transformId) {
        switch (transformId) {
            case 1:
                return new FitCenter();
            case 2:
                return new CenterInside();
            case 3:
                return new CircleCrop();
            default:
                // Unknown ids fall back to centre crop, the same as id 0.
                return new CenterCrop();
        }
    }
}
