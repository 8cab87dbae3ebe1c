/*
 * Reports touches that reach GroupVideoFTView itself to VideoPeachManager; returning false leaves
 * them unconsumed, so the view's normal touch handling still runs.
 */
package com.alvetia.shop.message.group.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.alvetia.shop.message.group.VideoPeachManager;

class GroupVideoTouchListener implements View.OnTouchListener {

    final GroupVideoFTView videoView;

    GroupVideoTouchListener(GroupVideoFTView videoView) {
        this.videoView = videoView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        VideoPeachManager.getInstance().onTouch();
        return false;
    }
}
