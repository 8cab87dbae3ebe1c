/*
 * Shows the fly icon when GroupVideoFTView's fly animation starts and hides it with GONE when the
 * animation ends, by which point the icon has faded to zero alpha.
 */
package com.alvetia.shop.message.group.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class GroupVideoAnimatorListener extends AnimatorListenerAdapter {

    final GroupVideoFTView videoView;

    GroupVideoAnimatorListener(GroupVideoFTView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.videoView.iconView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.videoView.iconView.setVisibility(View.VISIBLE);
    }
}
