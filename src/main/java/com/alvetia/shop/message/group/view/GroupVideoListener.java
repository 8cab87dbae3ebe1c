/*
 * Relays VideoPeachManager page events to GroupVideoFTView. A page change sets the ring to current
 * of total, load-more fills the ring and hides the tip, retry hides the tip and plays the fly
 * animation, and refresh start reruns the non-passive tip logic.
 */
package com.alvetia.shop.message.group.view;

import android.view.View;

import com.alvetia.shop.message.group.GroupPageListener;

class GroupVideoListener implements GroupPageListener {

    final GroupVideoFTView videoView;

    GroupVideoListener(GroupVideoFTView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onRefreshStart() {
        this.videoView.setTipsView(false);
    }

    @Override
    public void onPageChanged(int current, int total) {
        if (videoView.progressView != null) {
            videoView.progressView.setProgress(current, total);
        }
    }

    @Override
    public void onLoadMore() {
        if (videoView.progressView != null) {
            videoView.progressView.setProgress(180, 180);
            videoView.tipsText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRetry() {
        videoView.tipsText.setVisibility(View.GONE);
        videoView.playFlyAnimation();
    }
}
