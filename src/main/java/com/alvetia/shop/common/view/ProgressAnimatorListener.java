/*
 * Update listener for TaobaoWebViewActivity's progress animator. It scales the animated fraction
 * to a progress value between 0 and 90 and only ever moves the bar forward.
 */
package com.alvetia.shop.common.view;

import android.animation.ValueAnimator;

/**
 * 进度条动画
 */

class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final TaobaoWebViewActivity activity;

    ProgressAnimatorListener(TaobaoWebViewActivity taobaoWebViewActivity) {
        activity = taobaoWebViewActivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value is a fraction from 0 to 1, scaled to 0–90; a value of 0.5 gives 45.
        // The bar is only raised, never lowered.
        int value = (int) (90.0f * ((Float) valueAnimator.getAnimatedValue()).floatValue());
        if (value > activity.progressBar.getProgress()) {
            activity.progressBar.setProgress(value);
        }
    }
}
