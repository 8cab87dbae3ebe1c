/*
 * Holds the playback source and request headers through plain setters and getters, and leaves all
 * playback control to subclasses. The source is typed Object, so this class accepts any value and
 * checks none.
 */
package com.alvetia.ft_video;

import android.view.Surface;

import java.util.Map;

/**
 * 播放引擎基类：保存播放源和请求头，具体播放交给子类（默认 MediaPlayerEngine）。
 */
public abstract class PlayerEngine {
    private Object source;//播放源
    private Map<String, String> headers;//请求头

    public abstract void prepare();

    public abstract void start();

    public abstract void pause();

    public abstract void release();

    public abstract void seekTo(long position);

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract boolean isPlaying();

    public abstract void setMuted(boolean muted);

    public abstract void setSurface(Surface surface);

    /**
     * Only stores the value; nothing here prepares or restarts playback.
     */
    public void setDataSource(Object source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }

    /**
     * The map reference is kept as given.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
