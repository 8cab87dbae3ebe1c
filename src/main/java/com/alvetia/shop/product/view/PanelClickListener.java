/*
 * Handles taps on a video panel. With nothing to play, the tap goes to the panel's outer listener.
 * Otherwise, while the panel's player is current and playing, the tap toggles the top bar, bottom
 * bar and play checkbox, then restarts the auto-hide timer.
 */
package com.alvetia.shop.product.view;

import android.view.View;

import com.alvetia.ft_video.PlayerManager;

class PanelClickListener implements View.OnClickListener {
    final ProductVideoPanel panel;

    PanelClickListener(ProductVideoPanel panel1) {
        panel = panel1;
    }

    @Override
    public void onClick(View view) {
        if (panel.mVideoView == null) {
            return;
        }
        // Nothing to play: pass the click on to the outer listener
        if (panel.mVideoView.getData() == null && panel.mVideoView.getDataSourceObject() == null && panel.outClickListener != null) {
            panel.outClickListener.onClick(view);
            return;
        }
        // Taps on a panel whose player is not the current one do nothing, including the no-data
        // case when no outer listener is set.
        if (!panel.mVideoView.isCurrentVideoView()) {
            return;
        }
        if (PlayerManager.getInstance().getState() == PlayerManager.PlayerState.PLAYING) {
            // The pending hide is cancelled first so it cannot fire right after the bars are
            // shown.
            panel.removeHideCallback();
            if (panel.topBar.getVisibility() != View.VISIBLE) {
                panel.showViews(new View[] {
                    panel.topBar, panel.bottomBar, panel.playCheckBox
                });
            } else {
                panel.hideViews(new View[] {
                    panel.bottomBar, panel.topBar, panel.playCheckBox
                });
            }
            panel.scheduleHide();
        }
    }
}
