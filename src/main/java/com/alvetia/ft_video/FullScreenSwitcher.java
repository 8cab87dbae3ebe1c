/*
 * Reacts to OrientationManager callbacks by moving playback between an inline VideoView and a new
 * fullscreen VideoView. On entering either landscape side, it builds a fullscreen view linked back
 * to the inline one, hands over the control panel and data, and enters fullscreen. On returning to
 * portrait, it gives the control panel back to the parent view and exits fullscreen.
 */
package com.alvetia.ft_video;

import android.content.pm.ActivityInfo;

public class FullScreenSwitcher implements OrientationManager.OrientationCallback {

    @Override
    public void onEnterLandscape(VideoView videoView) {
        VideoView v = new VideoView(videoView.getContext());
        v.setParentVideoView(videoView);
        v.setControlPanel(videoView.getControlPanel());
        v.setUp(videoView.getDataSourceObject(), VideoView.PlayMode.FULLSCREEN, videoView.getData());
        v.enterFullScreen(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public void onExitToPortrait(VideoView videoView) {
        VideoView parent = videoView.getParentVideoView();
        if (parent != null) {
            parent.setControlPanel(videoView.getControlPanel());
        }
        videoView.exitFullScreen();
    }

    @Override
    public void onEnterReverseLandscape(VideoView videoView) {
        VideoView v = new VideoView(videoView.getContext());
        v.setParentVideoView(videoView);
        v.setUp(videoView.getDataSourceObject(), VideoView.PlayMode.FULLSCREEN, videoView.getData());
        v.setControlPanel(videoView.getControlPanel());
        v.enterFullScreen(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        // After fullscreen is entered in reverse landscape, the requested orientation becomes
        // sensor landscape, so later tilts can rotate between both landscape sides.
        ContextUtils.setOrientation(videoView.getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }
}
