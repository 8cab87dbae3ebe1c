/*
 * Holds a progress value, position and duration fixed at construction. When run, it writes them
 * into the panel's seek bar and time texts using ContextUtils.formatTime.
 */
package com.alvetia.shop.product.view;

import com.alvetia.ft_video.ContextUtils;

class ProgressUpdateRunnable implements Runnable {
    final ProductVideoPanel panel;
    final int progress;
    final long position;
    final long duration;

    ProgressUpdateRunnable(ProductVideoPanel panel1, int i, long l, long l1) {
        panel = panel1;
        progress = i;
        position = l;
        duration = l1;
    }

    @Override
    public void run() {
        panel.seekBar.setProgress(progress);
        panel.currentTimeText.setText(ContextUtils.formatTime(position));
        panel.totalTimeText.setText(ContextUtils.formatTime(duration));
    }
}
