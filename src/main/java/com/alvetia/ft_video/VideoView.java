/*
 * Hosts a shared video picture and an optional control panel, and moves playback between list,
 * full-screen and tiny-window instances through the PlayerManager singleton. setUp records the
 * source, mode and data. startVideo either reattaches a session whose source the comparator
 * matches, or resets the manager and starts a fresh one. Full-screen and tiny instances are added
 * straight into the activity content view under fixed ids. Exiting them moves the picture back to
 * parentVideoView when the picture was showing in that instance.
 */
package com.alvetia.ft_video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 视频控件：承载 PlayerManager 共用的 ResizeTextureView（在 textureViewContainer 里）和一个控制面板。
 * 列表里的控件为 LIST；全屏、小窗各用一个新的 VideoView（parentVideoView 指向原控件），
 * 加到 activity 的 android.R.id.content 中，播放画面随 PlayerManager.attachTo 移过去，不重新播放。
 */
public class VideoView extends FrameLayout {

    public enum PlayMode {
        FULLSCREEN,//全屏
        LIST,//列表
        TINY//小窗
    }

    /**
     * Added in init before any panel, so a panel added later by setControlPanel is drawn on top of
     * it.
     */
    private FrameLayout textureViewContainer;
    private AbsControlPanel controlPanel;
    private Object dataSourceObject;//播放源，如视频地址
    private Object data;//播放源对应的数据，如商品
    /**
     * Starts as LIST and changes through setUp, enterFullScreen and showTiny.
     */
    private PlayMode windowType = PlayMode.LIST;
    /**
     * Stays null for a list control; exitFullScreen and exitTinyWindow move the picture back to
     * it.
     */
    private VideoView parentVideoView;
    /**
     * Decides isCurrentVideoView; setting it to null makes isCurrentVideoView return false for
     * every state.
     */
    private DataSourceMatcher comparator = new SameDataSourceMatcher(this);
    /**
     * Fired only from onDetachedFromWindow, and only while the manager's current view is this one.
     */
    private VideoViewListener onWindowDetachedListener;

    public VideoView(Context context) {
        super(context);
        init(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        textureViewContainer = new FrameLayout(context);
        // Opaque black behind the picture.
        textureViewContainer.setBackgroundColor(0xFF000000);
        addView(textureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置播放源、窗口类型和数据，面板随之刷新
     */
    public void setUp(Object dataSource, PlayMode windowType, Object data) {
        this.dataSourceObject = dataSource;
        this.windowType = windowType;
        this.data = data;
        if (controlPanel != null) {
            controlPanel.onStateChanged();
        }
    }

    /**
     * 只换播放源，数据清空；null 表示没有视频
     */
    public void setUp(Object dataSource) {
        // Keeps the current windowType, so the panel refresh still runs through the three-argument
        // setUp.
        setUp(dataSource, windowType, null);
    }

    public Object getDataSourceObject() {
        return dataSourceObject;
    }

    public Object getData() {
        return data;
    }

    public PlayMode getWindowType() {
        return windowType;
    }

    public ViewGroup getTextureViewContainer() {
        return textureViewContainer;
    }

    public AbsControlPanel getControlPanel() {
        return controlPanel;
    }

    /**
     * 面板盖在画面上面；一个面板可从别的 VideoView 移过来（全屏共用面板）
     */
    public void setControlPanel(AbsControlPanel panel) {
        // The old panel is removed only while it is still a child here; a panel already moved into
        // another VideoView is left there.
        if (controlPanel != null && controlPanel.getParent() == this) {
            removeView(controlPanel);
        }
        controlPanel = panel;
        if (panel == null) {
            return;
        }
        // Detaching from the previous parent comes first, because addView throws
        // IllegalStateException for a view that already has a parent.
        ViewParent oldParent = panel.getParent();
        if (oldParent instanceof ViewGroup) {
            ((ViewGroup) oldParent).removeView(panel);
        }
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The back-reference is set before onStateChanged, so the panel reads this view's state
        // when it redraws.
        panel.mVideoView = this;
        panel.onStateChanged();
    }

    public VideoView getParentVideoView() {
        return parentVideoView;
    }

    public void setParentVideoView(VideoView parentVideoView) {
        this.parentVideoView = parentVideoView;
    }

    public void setComparator(DataSourceMatcher comparator) {
        this.comparator = comparator;
    }

    public void setOnWindowDetachedListener(VideoViewListener listener) {
        this.onWindowDetachedListener = listener;
    }

    /**
     * 播放器当前播放的是否本控件的视频（由 comparator 判断，默认比较播放源）
     */
    public boolean isCurrentVideoView() {
        return comparator != null && comparator.isCurrentPlaying(this);
    }

    /**
     * 播放。正在播放或暂停的就是本控件的视频时，把画面移过来继续（暂停的恢复）；
     * 否则重置播放器，从头播放本控件的播放源。
     */
    public void startVideo() {
        PlayerManager manager = PlayerManager.getInstance();
        PlayerManager.PlayerState state = manager.getState();
        // For example, with state PAUSED and a matching source, the picture is moved here and
        // playback resumes with no reset.
        if (isCurrentVideoView() && (state == PlayerManager.PlayerState.PLAYING || state == PlayerManager.PlayerState.PAUSED)) {
            // Attaches only when the picture is in another view, such as a full-screen instance.
            if (manager.getCurrentVideoView() != this) {
                manager.attachTo(this);
            }
            if (state == PlayerManager.PlayerState.PAUSED) {
                manager.startPlayback();
            } else if (controlPanel != null) {
                controlPanel.onStateChanged();
            }
            return;
        }
        Context context = getContext();
        // The fresh path runs in this order: reset the manager, show the panel's start state, then
        // set up the texture, the data and the source, and finally take audio focus and enable the
        // orientation sensor.
        manager.reset();
        if (controlPanel != null) {
            controlPanel.onStateStart();
        }
        // 画面可用（onSurfaceTextureAvailable）后 PlayerManager 才准备播放
        manager.initTextureView(context);
        manager.addTextureView(this);
        manager.setDataSource(data);
        manager.setDataSourceWithHeaders(dataSourceObject, null);
        manager.requestAudioFocus(context);
        manager.enableOrientationSensor(context);
        // When no activity is found, the keep-screen-on flag is skipped.
        Activity activity = ContextUtils.getActivity(context);
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 本控件的视频正在播放时暂停
     */
    public void pauseVideo() {
        PlayerManager manager = PlayerManager.getInstance();
        // Goes through the toggle only while playing, so a call on a paused video does nothing.
        if (isCurrentVideoView() && manager.isPlaying()) {
            manager.togglePlayPause();
        }
    }

    /**
     * 画面在本控件且正在播放时暂停，否则播放
     */
    public void togglePlay() {
        PlayerManager manager = PlayerManager.getInstance();
        // If a full-screen instance holds the playing picture, calling this on the list view fails
        // the first check and goes to startVideo, which moves the picture back here.
        if (manager.getCurrentVideoView() == this && isCurrentVideoView() && manager.isPlaying()) {
            pauseVideo();
        } else {
            startVideo();
        }
    }

    private ViewGroup getContentView() {
        return ContextUtils.getActivity(getContext()).findViewById(android.R.id.content);
    }

    /**
     * 本控件铺满 activity 全屏显示，按 orientation 转屏；正在播放本控件的视频时画面移过来
     */
    public void enterFullScreen(int orientation) {
        PlayerManager manager = PlayerManager.getInstance();
        Context context = getContext();
        // Asks the manager to remove the full-screen view it tracks before this view takes the
        // full-screen id.
        manager.removeFullScreenView(context);
        windowType = PlayMode.FULLSCREEN;
        setId(R.id.ft_video_fullscreen_id);
        // addView needs a view with no parent, so this view is detached from its list container
        // first.
        ViewParent oldParent = getParent();
        if (oldParent instanceof ViewGroup) {
            ((ViewGroup) oldParent).removeView(this);
        }
        getContentView().addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ContextUtils.hideSystemUi(context);
        ContextUtils.setOrientation(context, orientation);
        // The picture moves only when the manager's source matches; otherwise the full-screen view
        // shows just the panel until startVideo runs.
        if (isCurrentVideoView()) {
            manager.attachTo(this);
        }
        if (controlPanel != null) {
            controlPanel.onStateChanged();
        }
    }

    /**
     * 退出全屏：移除全屏控件、恢复竖屏，画面回到 parentVideoView
     */
    public void exitFullScreen() {
        PlayerManager manager = PlayerManager.getInstance();
        Context context = getContext();
        // Read before removeFullScreenView, so the check sees the state from before the removal.
        boolean current = manager.getCurrentVideoView() == this;
        manager.removeFullScreenView(context);
        ContextUtils.showSystemUi(context);
        // The screen always returns to portrait, whatever orientation it had before full screen.
        ContextUtils.setOrientation(context, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (parentVideoView != null) {
            if (current) {
                manager.attachTo(parentVideoView);
            }
            if (parentVideoView.getControlPanel() != null) {
                parentVideoView.getControlPanel().onStateChanged();
            }
        }
    }

    /**
     * 以 layoutParams 在 activity 上显示小窗（替换已有的小窗），播放由调用方开始
     */
    public void showTiny(FrameLayout.LayoutParams layoutParams) {
        // A tiny window that is already shown is removed before this one is added.
        PlayerManager.getInstance().removeTinyView(getContext());
        windowType = PlayMode.TINY;
        setId(R.id.ft_video_tiny_id);
        ViewParent oldParent = getParent();
        if (oldParent instanceof ViewGroup) {
            ((ViewGroup) oldParent).removeView(this);
        }
        // The caller's layoutParams set the window's size and position inside the content view.
        getContentView().addView(this, layoutParams);
    }

    /**
     * 关闭小窗。可对小窗调用，也可对它的 parentVideoView 调用；画面在小窗时回到 parentVideoView
     * （对列表控件调用时回到本控件）。
     */
    public void exitTinyWindow() {
        PlayerManager manager = PlayerManager.getInstance();
        // A tiny instance with a parent gives the picture back to that parent; a list control
        // calling this gives it to itself.
        VideoView target = windowType == PlayMode.TINY && parentVideoView != null ? parentVideoView : this;
        VideoView current = manager.getCurrentVideoView();
        manager.removeTinyView(getContext());
        // The picture is reattached only when it is in a TINY view; a picture playing elsewhere is
        // left alone.
        if (current != null && current.getWindowType() == PlayMode.TINY) {
            manager.attachTo(target);
        }
        if (target.getControlPanel() != null) {
            target.getControlPanel().onStateChanged();
        }
    }

    /**
     * 画面所在的控件离开窗口时通知监听（如列表滑出屏幕时停播）
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (onWindowDetachedListener != null && PlayerManager.getInstance().getCurrentVideoView() == this) {
            onWindowDetachedListener.onVideoViewReady(this);
        }
    }
}
