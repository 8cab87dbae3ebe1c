/*
 * Toggles the shared PlayerManager between play and pause each time a VideoView reports ready for
 * HomeTabFragment.
 */
package com.alvetia.shop.main;

import com.alvetia.ft_video.PlayerManager;
import com.alvetia.ft_video.VideoView;
import com.alvetia.ft_video.VideoViewListener;

class HomeTabVideoListener implements VideoViewListener {
    final HomeTabFragment fragment;

    HomeTabVideoListener(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoViewReady(VideoView instance) {
        PlayerManager.getInstance().togglePlayPause();
    }

}
