/*
 * The null-safe factory a wraps a non-null drawable and returns null otherwise; the private
 * constructor makes it the only way in.
 */
package com.bumptech.glide.load.d.c;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.b.H;

/**
 * An {@link com.bumptech.glide.load.b.H} wrapping a {@link android.graphics.drawable.Drawable}.
 */
final class d_2 extends b_2<Drawable> {
  private d_2(Drawable drawable) {
    super(drawable);
  }

  @Nullable
  static H<Drawable> a(@Nullable Drawable drawable) {
    if (drawable != null) {
      return new d_2(drawable);
    }

    return null;
  }

  @NonNull
  @Override
  public Class<Drawable> b() {
    return (Class<Drawable>) a.getClass();
  }

  @Override
  public int getSize() {
    // E.g. 100x50 gives 20000; -1 sizes give 4 or a negative product, which max lifts to 1.
    return Math.max(1, a.getIntrinsicWidth() * a.getIntrinsicHeight() * 4);
  }

  @Override
  public void a() {
    // Do nothing.
  }
}
