package com.alvetia.ft_video;

/**
 * 判断一个 VideoView 是否就是播放器当前播放的那个。
 */
public interface DataSourceMatcher {

    boolean isCurrentPlaying(VideoView videoView);
}
