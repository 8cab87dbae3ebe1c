/*
 * Reports whether a given VideoView is the one being played by checking that the engine's source
 * is the same object as the view's data source; equal but distinct objects do not match.
 */
package com.alvetia.ft_video;

class SameDataSourceMatcher implements DataSourceMatcher {
    final VideoView videoView;

    SameDataSourceMatcher(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean isCurrentPlaying(VideoView videoView) {
        Object dataSource = PlayerManager.getInstance().getPlayerSource();
        return dataSource != null && videoView != null && dataSource == videoView.getDataSourceObject();
    }
}
