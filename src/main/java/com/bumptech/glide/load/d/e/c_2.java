package com.bumptech.glide.load.d.e;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.b.H;
import com.bumptech.glide.load.k;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * An {@link e_2} that can convert {@link android.graphics.drawable.Drawable}s to bytes using
 * either the bitmap transcoder or the GIF transcoder.
 */
public final class c_2 implements e_2<Drawable, byte[]> {
  private final com.bumptech.glide.load.b.a.e_2 a;
  private final e_2<Bitmap, byte[]> b;
  private final e_2<GifDrawable, byte[]> c;

  public c_2(
      @NonNull com.bumptech.glide.load.b.a.e_2 a,
      @NonNull e_2<Bitmap, byte[]> b,
      @NonNull e_2<GifDrawable, byte[]> c) {
    this.a = a;
    this.b = b;
    this.c = c;
  }

  @Nullable
  @Override
  public H<byte[]> a(@NonNull H<Drawable> toTranscode,
      @NonNull k options) {
    Drawable drawable = toTranscode.get();
    // BitmapDrawable is checked first. Any drawable that is neither type falls through to the null
    // return.
    if (drawable instanceof BitmapDrawable) {
      // Only the bitmap is taken from the drawable and rewrapped with a, so the bitmap transcoder
      // receives an H<Bitmap> rather than the original drawable resource.
      return b.a(
          com.bumptech.glide.load.d.a.e_2.a(
              ((BitmapDrawable) drawable).getBitmap(), a),
          options);
    } else if (drawable instanceof GifDrawable) {
      // The original resource object is handed over, reinterpreted by the cast below, instead of
      // being wrapped anew.
      return c.a(a(toTranscode), options);
    } else {
      // We can only handle Drawables that wrap Bitmaps or are GifDrawables.
      return null;
    }
  }

  @NonNull
  private static H<GifDrawable> a(@NonNull H<Drawable> toTranscode) {
    // Unchecked cast; callers check that the wrapped drawable is a GifDrawable.
    return (H<GifDrawable>) (H) toTranscode;
  }
}
