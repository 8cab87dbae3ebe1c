/*
 * Maps the animator's value onto the progress bar scaled by 90, so 0.5 gives 45 and 1.0 gives 90.
 * The bar is only ever raised, so it cannot undo larger progress already set by
 * TBOauthChromeClient.
 */
package com.alvetia.shop.user;

import android.animation.ValueAnimator;

class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener{
    final TBOauthWebViewActivity activity;

    ProgressAnimatorListener(TBOauthWebViewActivity activity){
        this.activity=activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        int progress = (int) (value * 90.0F);
        if (progress > activity.progressBar.getProgress()) {
            activity.progressBar.setProgress(progress);
        }
    }
}
