/*
 * Chainable subclass of o: each method returns this instance typed as c_2, and a builder argument
 * is first converted by its a() before reaching super.a.
 */
package com.bumptech.glide.load.d.c;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.o;

public final class c_2 extends o<c_2, Drawable> {

  @NonNull
  public c_2 a(
      @NonNull com.bumptech.glide.e.b.a_2.a_3 factoryBuilder) {
    return a(factoryBuilder.a());
  }

  @NonNull
  public c_2 a(
      @NonNull com.bumptech.glide.e.b.a_2 transition) {
    super.a(transition);
    return this;
  }

  @NonNull
  public c_2 b() {
    return a(new com.bumptech.glide.e.b.a_2.a_3());
  }
}
