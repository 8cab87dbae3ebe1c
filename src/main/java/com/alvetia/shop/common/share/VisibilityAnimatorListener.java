/*
 * Keeps a view's visibility in step with ShareDialog.animateVisibility, ending VISIBLE or GONE
 * according to visible.
 */
package com.alvetia.shop.common.share;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    final ShareDialog dialog;
    final View view;
    final boolean visible;

    VisibilityAnimatorListener(ShareDialog dialog, View view, boolean visible) {
        this.dialog = dialog;
        this.view = view;
        this.visible = visible;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Needed when showing a view, because a GONE view is not drawn while its alpha and scale
        // grow.
        this.view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.view.setVisibility(this.visible ? View.VISIBLE : View.GONE);
    }
}
