/*
 * Glide bitmap transformation that paints the source through a BitmapShader into a same-sized
 * ARGB_8888 bitmap from the pool, filling only a rounded rectangle inset by margin. equals,
 * hashCode and updateDiskCacheKey all depend on radius and margin, so Glide's memory and disk
 * caches keep results for different settings apart.
 */
package com.alvetia.common.image.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 圆角图片变换: 图片缩进margin像素后按radius像素画圆角, 圆角外透明。
 */
public class RoundCornerTransform extends BitmapTransformation {

    private static final String ID = "com.alvetia.common.image.transform.RoundCornerTransform";

    private final int radius;
    private final int margin;

    public RoundCornerTransform(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // outWidth and outHeight are ignored, so the output always keeps the source's size.
        // setHasAlpha lets the untouched corners show as transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP repeats the edge pixels wherever the rectangle reaches past the bitmap, as with a
        // negative margin.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        // Example: a 200x100 source with margin 10 gives the rectangle (10,10)-(190,90), and
        // everything outside it stays transparent.
        RectF rect = new RectF(margin, margin, width - margin, height - margin);
        canvas.drawRoundRect(rect, radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundCornerTransform) {
            RoundCornerTransform other = (RoundCornerTransform) o;
            return other.radius == radius && other.margin == margin;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Objects that are equal share radius and margin, so they also get equal hashes, as equals
        // requires.
        return ID.hashCode() + radius * 1000 + margin;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Changing this key text changes every disk cache key, so results cached under the old
        // text would no longer be found.
        messageDigest.update((ID + radius + "_" + margin).getBytes(Charset.forName("UTF-8")));
    }
}
