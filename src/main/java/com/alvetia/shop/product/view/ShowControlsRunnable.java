/*
 * When run, hides the panel's bars, start button, play checkbox and share view, but only if the
 * panel's player is still the current one and is playing.
 */
package com.alvetia.shop.product.view;

import android.view.View;

import com.alvetia.ft_video.PlayerManager;

class ShowControlsRunnable implements Runnable {
    final ProductVideoPanel panel;

    ShowControlsRunnable(ProductVideoPanel panel1) {
        panel = panel1;
    }

    @Override
    public void run() {
        if (PlayerManager.getInstance().getCurrentVideoView() == panel.mVideoView && PlayerManager.getInstance().isPlaying()) {
            panel.hideViews(new View[] {
                panel.topBar, panel.bottomBar, panel.startButton, panel.playCheckBox, panel.shareView
            });
        }
    }
}
