/*
 * A singleton shared across the process that times how long the user watches group videos and
 * reports each finished cycle to the server. Time only counts while unlocked: onTouch opens a
 * touch window and unlocks, playVideo starts the cycle countdown, and pauseVideo saves the seconds
 * left to AppPreferences. When a cycle finishes, sendPeach sends videoUrl, and
 * PeachRequestCallback either starts the next cycle or marks the day as done. The timer and
 * callback classes read and write this class's package-private fields directly.
 */
package com.alvetia.shop.message.group;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.alvetia.common.Logger;
import com.alvetia.common.util.DateFormatUtil;
import com.alvetia.shop.ApplicationManager;
import com.alvetia.shop.cache.AppPreferences;
import com.alvetia.shop.user.UserHelper;

import java.util.ArrayList;

public class VideoPeachManager {


    private static VideoPeachManager instance;
    public static boolean resetFlag = false;
    private CountDownTimer playTimer;
    private CountDownTimer touchTimer;
    private String videoUrl;

    private VideoPeachManager() {
        resetFlag=false;
        isPeachDone=isPeachDoneToday();
    }

    public static VideoPeachManager getInstance() {
        if (instance == null) {
            synchronized (VideoPeachManager.class) {
                if (instance == null) {
                    instance = new VideoPeachManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stays at -1 until a countdown has run, and pauseVideo saves it only when it is 0 or more.
     */
    int remainingSeconds = -1;
    private int peachStage = 0;
    ArrayList<GroupPageListener> listeners=new ArrayList<>();
    /**
     * Stays true until onTouch unlocks it, and the touch timer locks it again when each window
     * ends.
     */
    boolean locked = true;
    /**
     * 0 means stopped, 1 means counting, and 2 means paused because the touch window ran out.
     */
    int playState = 0;
    boolean isPeachDone;

    /**
     * Does nothing while locked or already stopped. With an empty URL the state drops to 0, but
     * nothing is saved or cancelled.
     */
    void pauseVideo(String desc) {
        if (locked) return;
        if (playState == 0) return;
        playState = 0;
        if (TextUtils.isEmpty(videoUrl)) return;
        if (remainingSeconds >= 0) {
            Logger.logInfo("devlog", "视频统计--->pauseVideo==" + desc);
            AppPreferences sp=AppPreferences.getInstance(null);
            sp.setProductPlayTime(remainingSeconds);
        }
        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }
    }

    /**
     * Restarts from the saved seconds left. For example, time 45 and total 60 run a 45,000 ms
     * timer that ticks every second and reports stage 60. If either value is 0 or below, it
     * returns before playState changes.
     */
    final void startPeachCountdown(String source) {
        Logger.logInfo("devlog", "视频统计--->startPeachDown==" + source);
        AppPreferences sp=AppPreferences.getInstance(null);
        int time = sp.getProductPlayTime();
        int stage = sp.getProductPlayTotalTime();
        if (time <= 0 || stage <= 0) return;
        playState = 1;
        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }
        remainingSeconds = time;
        playTimer = new CycleCountDownTimer(this, time * 1000, 1000, stage);
        playTimer.start();
    }

    final void sendPeach() {
        GroupApi videoApi = new GroupApi(ApplicationManager.appContext);
        videoApi.getGroupVideo(videoUrl,new PeachRequestCallback(this)
        );
    }

    public void reset() {
        resetFlag = true;
        playState = 0;
        remainingSeconds=-1;
        videoUrl = "";
        peachStage = 0;
        if(touchTimer!=null){
            touchTimer.cancel();
            touchTimer=null;
        }
        listeners.clear();
    }

    public void setPeachStage(int stage) {
        peachStage=stage;
        onTouch();
    }

    public void addListener(GroupPageListener listener){
        if(listener==null) return;
        listeners.add(listener);
    }

    /**
     * The checks run in this order: empty URL, logged out, done today, locked. If no server key or
     * cycle values are saved, it asks the server first, and the reply starts the countdown when
     * the status is 0 or 1.
     */
    public void playVideo(String url) {
        if (TextUtils.isEmpty(url)) return;
        if(!UserHelper.isLoggedIn(ApplicationManager.appContext)) return;
        if (isPeachDone) {
            Logger.logInfo("devlog","视频统计--->isGroupPeachDone");
            return;
        }
        if (locked) {
            return;
        }
        Logger.logInfo("devlog","视频统计--->playVideo");
        videoUrl = url;
        AppPreferences sp=AppPreferences.getInstance(null);
        String key = sp.getLastProductServerKey();
        int time = sp.getProductPlayTime();
        int stage = sp.getProductPlayTotalTime();
        if (TextUtils.isEmpty(key) || time <= 0 || stage <= 0) {
            sendPeach();
            return;
        }
        startPeachCountdown("开始统计");
    }

    public void removeListener(GroupPageListener listener){
        if(listener==null) return;
        listeners.remove(listener);
    }

    public boolean isPeachDoneToday() {
        if (isPeachDone) return true;
        AppPreferences sp=AppPreferences.getInstance(null);
        String doneDate = sp.getProductVideoDoneDate();
        return TextUtils.equals(DateFormatUtil.format(System.currentTimeMillis(),"yyyyMMdd"), doneDate);
    }

    public boolean isFirstStage(){
        return peachStage==0?true:false;
    }

    /**
     * The window lasts 180 seconds at stage 0 and 30 seconds at any other stage, and each touch
     * restarts it. Video paused by a window timeout (state 2) resumes with the last URL.
     */
    public void onTouch() {
        if(!UserHelper.isLoggedIn(ApplicationManager.appContext)) return;
        if (isPeachDone) return;
        Logger.logInfo("devlog","视频统计--->onTouch");
        if (touchTimer != null) {
            touchTimer.cancel();
            touchTimer = null;
        }
        int touchDuration = peachStage==0 ? 3 * 60: 30;
        touchTimer = new TouchCountDownTimer(
                this, touchDuration * 1000, 1000
        );
        touchTimer.start();
        locked = false;
        if (playState == 2) {
            playVideo(videoUrl);
        }
    }


    public void pauseForFunction() {
        pauseVideo("功能性暂停");
    }
}
