/*
 * Ends VideoPeachManager's touch window; its ticks do nothing.
 */
package com.alvetia.shop.message.group;

import android.os.CountDownTimer;

class TouchCountDownTimer extends CountDownTimer{
    final VideoPeachManager owner;

    TouchCountDownTimer(VideoPeachManager owner,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner=owner;
    }
    @Override
    public void onTick(long millisUntilFinished) {

    }
    @Override
    public void onFinish() {
        // A playing video is paused and marked as state 2 so a later onTouch can resume it.
        // pauseVideo has to run before locked is set, because it returns early when locked is
        // true.
        if (owner.playState == 1) {
            owner.pauseVideo("触摸时间到了");
            owner.playState = 2;
        }
        owner.locked = true;
    }
}
