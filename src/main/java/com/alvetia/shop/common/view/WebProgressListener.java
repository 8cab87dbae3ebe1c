/*
 * Update listener for WebViewActivity's progressAnimator. It scales the animated fraction to a
 * progress value between 0 and 90 and only ever moves the bar forward.
 */
package com.alvetia.shop.common.view;

import android.animation.ValueAnimator;

/**
 * 进度条动画
 */

class WebProgressListener implements ValueAnimator.AnimatorUpdateListener {
    final WebViewActivity activity;

    WebProgressListener(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Fraction 0–1 times 90; for example, 0.75 gives 67 after truncation. The value is applied
        // only if it exceeds the current progress.
        int animatedValue = (int) (((float) valueAnimator.getAnimatedValue()) * 90.0f);
        if (animatedValue > activity.progressBar.getProgress()) {
            activity.progressBar.setProgress(animatedValue);
        }
    }
}
