package com.bumptech.glide.load.d.e;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.b.H;
import com.bumptech.glide.load.d.a.w;
import com.bumptech.glide.util.k;

/**
 * An {@link e_2} that converts {@link android.graphics.Bitmap}s into {@link
 * android.graphics.drawable.BitmapDrawable}s.
 */
public class b_2 implements e_2<Bitmap, BitmapDrawable> {
  private final Resources a;

  /**
   * Constructor that requires a {@link android.content.res.Resources} object to use to create a
   * {@link android.graphics.drawable.BitmapDrawable}.
   *
   * @param resources An {@link android.content.res.Resources} instance.
   */
  public b_2(@NonNull Resources resources) {
    k.a(resources);
    // The same Resources instance is used for every conversion.
    this.a = resources;
  }

  /**
   * The options are not consulted. The result depends only on the Resources given at construction
   * and the input resource.
   */
  @Nullable
  @Override
  public H<BitmapDrawable> a(
      @NonNull H<Bitmap> toTranscode, @NonNull com.bumptech.glide.load.k options) {
    return w.a(a, toTranscode);
  }
}
