/*
 * A single-method callback interface that is handed a VideoView.
 */
package com.alvetia.ft_video;

public interface VideoViewListener {

    void onVideoViewReady(VideoView videoView);
}
