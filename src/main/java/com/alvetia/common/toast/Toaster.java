package com.alvetia.common.toast;

/**
 * Common interface of the toast implementations; setters return a Toaster so calls can chain
 * before show.
 */
public interface Toaster {
    Toaster setGravity(int gravity, int xOffset, int yOffset);

    Toaster setText(String text);

    Toaster setDuration(long duration);

    void show();
}
