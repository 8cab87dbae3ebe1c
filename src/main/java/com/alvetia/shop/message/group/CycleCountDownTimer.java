/*
 * Counts down one viewing cycle for VideoPeachManager. Each tick stores the whole seconds left in
 * the manager and reports them, with this cycle's stage, to every listener. On finish it pauses
 * playback and asks the server for the next cycle.
 */
package com.alvetia.shop.message.group;

import android.os.CountDownTimer;

import com.alvetia.common.Logger;

class CycleCountDownTimer extends CountDownTimer {
    final VideoPeachManager owner;
    final int stage;
    CycleCountDownTimer(VideoPeachManager owner, long millisInFuture, long countDownInterval,int stage) {
        super(millisInFuture, countDownInterval);
        this.owner=owner;
        this.stage=stage;
    }
    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division rounds down, so 59,999 ms left is reported as 59.
        owner.remainingSeconds= (int) (millisUntilFinished/1000);
        Logger.logInfo("devlog","视频统计--->currentDownTime=="+owner.remainingSeconds);
        for(int i=0;i<owner.listeners.size();i++){
            owner.listeners.get(i).onPageChanged(owner.remainingSeconds,stage);
        }
    }
    @Override
    public void onFinish() {
        owner.remainingSeconds=0;
        owner.pauseVideo("单次时间完成");
        owner.sendPeach();

    }
}
