/*
 * Operations a video control panel exposes: hiding controls, fullscreen state, reset, path and
 * root view.
 */
package com.alvetia.shop.product.view;

import android.view.View;

public interface VideoPanelCallback {
    void hideControls();

    void setFullScreen(boolean isFullScreen);

    void reset();

    void setPath(String video);

    View getRoot();
}
