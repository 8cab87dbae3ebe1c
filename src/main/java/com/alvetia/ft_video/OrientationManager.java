/*
 * Tracks the last known screen orientation and decides when a tilt should switch the current
 * VideoView into or out of fullscreen. enableListener stores the callback, seeds lastOrientation
 * from the activity's requested orientation and starts an OrientationListener, which calls the
 * three package-private methods. Each of those methods looks up the current view from
 * PlayerManager, updates lastOrientation and fires the callback only when the fullscreen state has
 * to change. lastChangeTime and rotationSetting are package fields written by the listener for its
 * debounce and auto-rotate check.
 */
package com.alvetia.ft_video;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

public class OrientationManager {
    private int lastOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;//上次的方向
    /**
     * 为了解决相邻方向的响应灵敏度，例如正视和右横和右横之间的灵敏度，需要加个计时锁：1秒内保持同一个方向
     */
    long lastChangeTime = 0;
    private OrientationEventListener listener;
    private OrientationCallback callback;
    /**
     * A copy of the system auto-rotate setting; 0 means rotation is locked, and the listener then
     * ignores readings.
     */
    int rotationSetting;

    public interface OrientationCallback {
        void onEnterLandscape(VideoView videoView);

        void onExitToPortrait(VideoView videoView);

        void onEnterReverseLandscape(VideoView videoView);

    }

    /**
     * 进入横向，左转
     */
    final void enterLandscape() {
        PlayerManager manager = PlayerManager.getInstance();
        VideoView videoView = manager.getCurrentVideoView();
        if (videoView == null) {
            return;
        }

        // 已经是横向了 ，没必要再转
        if (lastOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            return;
        }

        //之前是正常方向且已经全屏，只记录方向
        if (lastOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // If the view is already fullscreen while the last orientation is portrait, only
            // landscape is recorded, with no callback, so a later tilt back to portrait runs
            // onExitToPortrait.
            if(videoView.getWindowType() == VideoView.PlayMode.FULLSCREEN){
                lastOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                return;
            }
        }

        lastOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;

        // Only a non-fullscreen view triggers the callback, so this method never asks for
        // fullscreen on a view that is already fullscreen.
        if (videoView.getWindowType() != VideoView.PlayMode.FULLSCREEN) {
            if (callback != null)
                callback.onEnterLandscape(videoView);
        }
    }

    /**
     * 退出横向，恢复正向
     */
    final void exitToPortrait() {
        PlayerManager manager = PlayerManager.getInstance();
        VideoView videoView = manager.getCurrentVideoView();
        if (videoView == null) {
            return;
        }

        //已经是正向了 ，没必要再恢复
        if (lastOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            return;
        }

        //之前是横向但不是全屏，只记录方向
        if ((lastOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || lastOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || lastOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
                && (videoView.getWindowType() != VideoView.PlayMode.FULLSCREEN)) {
            // LANDSCAPE or REVERSE_LANDSCAPE can come only from enableListener.
            // SENSOR_LANDSCAPE is treated the same way.
            lastOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            return;
        }

        // Reaching this line means either the last orientation was landscape and the view is
        // fullscreen, or the recorded value is outside the four checked above, such as one seeded
        // by enableListener.
        lastOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (callback != null)
            callback.onExitToPortrait(videoView);
    }

    /**
     * 进入横向，右转
     */
    final void enterReverseLandscape() {
        PlayerManager manager = PlayerManager.getInstance();
        VideoView videoView = manager.getCurrentVideoView();
        if (videoView == null) {
            return;
        }

        //已经是横向了，没必要再转
        if (lastOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            return;
        }

        //之前是正向视图且已经全屏，只记录方向
        if (lastOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            if(videoView.getWindowType() == VideoView.PlayMode.FULLSCREEN){
                lastOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                return;
            }
        }

        // Reverse landscape is also recorded as SENSOR_LANDSCAPE, so after either landscape side
        // the other side counts as already landscape and is ignored.
        lastOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        if (videoView.getWindowType() != VideoView.PlayMode.FULLSCREEN) {
            if (callback != null)
                callback.onEnterReverseLandscape(videoView);
        }
    }

    public void disableListener() {
        if (listener != null) {
            // Clearing the reference lets enableListener build a fresh listener next time.
            listener.disable();
            listener = null;
        }
    }

    /**
     * Takes effect only while no listener exists; PlayerManager disables first, so each
     * enableOrientationSensor call replaces the callback and reseeds lastOrientation.
     */
    public void enableListener(Context context, OrientationCallback orientationCallback) {
        if (listener == null) {
            callback = orientationCallback;
            listener = new OrientationListener(this, context, 5, context);
            // Seeding from the activity's requested orientation means a first tilt into the
            // orientation already shown returns early without a callback.
            lastOrientation = ContextUtils.getOrientation(context);
            listener.enable();
        }
    }
}
