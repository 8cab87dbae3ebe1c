package com.alvetia.common.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * FTWebView's own touch listener: hands touches on to the listener set with setOnTouchListener.
 */
class WebViewTouchListener implements View.OnTouchListener {

    final FTWebView webView;

    WebViewTouchListener(FTWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return webView.touchListener != null && webView.touchListener.onTouch(v, event);
    }
}
