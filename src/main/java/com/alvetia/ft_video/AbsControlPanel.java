/*
 * Base class for player control panels. Each constructor calls initView, which inflates the layout
 * that the subclass names in getResourceId. onStateChanged reads PlayerManager's state and calls
 * exactly one onState* method, and the remaining callbacks are left for subclasses to implement.
 * hideViews and showViews are small helpers that skip null views.
 */
package com.alvetia.ft_video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * 播放控制面板基类。面板由 VideoView.setControlPanel 加到 VideoView 上（mVideoView 随之设置），
 * 播放器状态经 onStateChanged 分发到 onState* 回调。
 */
public abstract class AbsControlPanel extends FrameLayout implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    public VideoView mVideoView;

    public AbsControlPanel(Context context) {
        super(context);
        // initView and getResourceId run during the super constructor, before the subclass's field
        // initializers, so they must not rely on subclass fields set in declarations or
        // constructors.
        initView(context);
    }

    public AbsControlPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AbsControlPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 面板布局
     */
    protected abstract int getResourceId();

    /**
     * 加载 getResourceId 的布局，子类在 super 之后查找控件
     */
    protected void initView(Context context) {
        View.inflate(context, getResourceId(), this);
    }

    /**
     * 按播放器当前状态刷新面板。所在 VideoView 不是当前播放的那个时显示普通状态；
     * 播放完成对应 onStatePaused（停在末尾，可重新播放；详情页据此翻到下一个商品）。
     */
    public void onStateChanged() {
        // Before the panel is attached, mVideoView is null, which also leads to the normal state.
        if (mVideoView == null || !mVideoView.isCurrentVideoView()) {
            onStateNormal();
            return;
        }
        switch (PlayerManager.getInstance().getState()) {
            case IDLE:
                onStateNormal();
                break;
            case PREPARING:
                onStatePreparing();
                break;
            case PREPARED:
                onStatePrepared();
                break;
            case PLAYING:
                onStatePlaying();
                break;
            case PAUSED:
                onStatePaused();
                break;
            case PLAYBACK_COMPLETED:
                onStatePaused();
                break;
            case ERROR:
                onStateError();
                break;
        }
    }

    //普通状态（未播放）
    public abstract void onStateNormal();

    //准备中
    public abstract void onStatePreparing();

    //准备好
    public abstract void onStatePrepared();

    //可（重新）播放
    public abstract void onStateReady();

    //开始播放（VideoView.startVideo 调用）
    public abstract void onStateStart();

    //播放中
    public abstract void onStatePlaying();

    //暂停
    public abstract void onStatePaused();

    //出错
    public abstract void onStateError();

    //缓冲开始
    public abstract void onBufferingStart();

    //缓冲结束
    public abstract void onBufferingEnd();

    public abstract void onBufferingUpdate(int percent);

    public abstract void onInfo(int what, int extra);

    /**
     * 进度回调，在 PlayerManager 的计时线程里调用
     */
    public abstract void onProgressUpdate(int progress, long position, long duration);

    /**
     * An empty default, so subclasses only override it when they need it.
     */
    public void onSeekComplete() {
    }

    public void hideViews(View... views) {
        for (View view : views) {
            if (view != null) {
                // INVISIBLE rather than GONE keeps the space, so neighbouring controls do not
                // shift.
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Null entries are skipped, so views that are optional in a layout can be passed without
     * checks.
     */
    public void showViews(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
