/*
 * A video control panel for product videos. It reacts to player state callbacks by showing and
 * hiding its bars, buttons, loading bar and error layout, and routes clicks and seek-bar drags to
 * PlayerManager or the VideoView. A single hideRunnable is posted 3000 ms after playback starts or
 * after any interaction; clicks and seek drags cancel it first. Playing, pausing, readiness and
 * buffering also tell VideoPeachManager to play or pause the current product's video, but only
 * while it reports the first stage. Tapping the fullscreen_tiny button opens a fullscreen
 * VideoView with a new panel whose parent is this view, and that panel copies the parent panel's
 * title.
 */
package com.alvetia.shop.product.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvetia.common.image.FTNetImageView;
import com.alvetia.common.network.HttpClient;
import com.alvetia.ft_video.AbsControlPanel;
import com.alvetia.ft_video.ContextUtils;
import com.alvetia.ft_video.PlayerManager;
import com.alvetia.ft_video.VideoView;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.product.ProductBean;
import com.alvetia.shop.data.bean.product.ProductDetail;
import com.alvetia.shop.message.group.VideoPeachManager;

/**
 * 播放控制栏
 */
public class ProductVideoPanel extends AbsControlPanel {

    public ImageView startButton;
    private ImageView fullscreenButton;
    private CheckBox muteCheckBox;
    private ProgressBar loadingBar;
    private ImageView tinyButton;
    private TextView errorText;
    private TextView retryText;
    private LinearLayout endLayout;
    private LinearLayout replayLayout;
    //重播布局
    public FTNetImageView coverImage;
    public TextView titleText;
    //共用的播放标题
    private LinearLayout errorLayout;
    //失败布局
    View.OnClickListener outClickListener;
    SeekBar seekBar;
    View topBar;
    View bottomBar;
    TextView currentTimeText;
    TextView totalTimeText;
    CheckBox playCheckBox;
    View shareView;
    public TextView promoText;
    public TextView buyText;

    public ProductVideoPanel(Context context) {
        super(context);
    }

    public ProductVideoPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductVideoPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置跟随播放状态
     */
    private void setFollowState(boolean follow){
        // Acts only while VideoPeachManager is in its first stage. Only onStatePlaying passes
        // true; readiness, pause and both buffering callbacks pass false.
        if(VideoPeachManager.getInstance().isFirstStage()) {
            if(follow) {
                VideoPeachManager.getInstance().playVideo(getSourceItemId());
            }else {
                VideoPeachManager.getInstance().pauseForFunction();
            }
        }
    }

    /**
     * 获取视频数据对应的商品id
     */
    private String getSourceItemId() {
        // Returns an empty string when there is no video view, no data, or data that is neither a
        // ProductBean nor a ProductDetail.
        if (mVideoView == null)
            return "";
        if (mVideoView.getData() == null)
            return "";

        if (mVideoView.getData() instanceof ProductBean) {
            return ((ProductBean) mVideoView.getData()).item_id;
        } else if (mVideoView.getData() instanceof ProductDetail) {
            return ((ProductDetail) mVideoView.getData()).item_id;
        }

        return "";
    }

    private final long autoHideDelayMs = 3000;

    /**
     * The one runnable used for delayed hiding; removeHideCallback and scheduleHide always act on
     * this same instance.
     */
    private Runnable hideRunnable = new ShowControlsRunnable(this);

    /**
     * 移除计时器
     */
    final void removeHideCallback() {
        // getHandler is null while the view is detached, and then there is nothing posted to
        // remove.
        Handler handler = getHandler();
        if (handler != null) {
            if (hideRunnable != null) {
                handler.removeCallbacks(hideRunnable);
            }

        }
    }

    final void scheduleHide() {
        // Removing first keeps at most one hide pending, so each interaction restarts the full
        // 3000 ms delay.
        removeHideCallback();
        postDelayed(hideRunnable, autoHideDelayMs);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // A report of 0 leaves the previous buffered mark on the seek bar unchanged.
        if (percent != 0) {
            seekBar.setSecondaryProgress(percent);
        }
    }

    @Override
    public void onInfo(int state, int videoPos) {

    }


    @Override
    public void onProgressUpdate(final int duration, final long position, final long currentPosition) {
        // The update is posted to the view's message queue, so the runnable touches the seek bar
        // and time texts on the UI thread.
        post(new ProgressUpdateRunnable(this, duration, position, currentPosition));
    }

    /**
     * Last play position set by setCurrentPlayPosition; onStatePaused reports it to the status
     * listener.
     */
    private int playPosition;

    @Override
    protected void initView(Context context) {
        super.initView(context);
        //播放、暂停
        startButton = findViewById(R.id.start);
        seekBar = findViewById(R.id.bottom_seek_progress);
        topBar = findViewById(R.id.top_container);
        bottomBar = findViewById(R.id.bottom_container);
        currentTimeText = findViewById(R.id.current);
        totalTimeText = findViewById(R.id.total);
        muteCheckBox = findViewById(R.id.mute);
        loadingBar = findViewById(R.id.loading);
//        全屏播放按钮
        fullscreenButton = findViewById(R.id.fullscreen);
//        封面
        coverImage = findViewById(R.id.thumbnail);
        //播放错误提示布局
        errorLayout = findViewById(R.id.error);
        //播放错误说明
        errorText = findViewById(R.id.error_hint);
        //重试
        retryText = findViewById(R.id.error_hint1);
//        小屏播放按钮
        tinyButton = findViewById(R.id.fullscreen_tiny);
        //播放标题
        titleText = findViewById(R.id.title);
        endLayout = findViewById(R.id.end_container);
        replayLayout = findViewById(R.id.replay_container);
        playCheckBox = findViewById(R.id.play_pause);
        shareView = findViewById(R.id.share);

        promoText = findViewById(R.id.promo_text);
        buyText = findViewById(R.id.buy_text);

        // These six views share this panel's onClick, which dispatches on view id; the panel
        // itself uses PanelClickListener.
        tinyButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        muteCheckBox.setOnClickListener(this);
        startButton.setOnClickListener(this);
        playCheckBox.setOnClickListener(this);

        setOnClickListener(new PanelClickListener(this));
    }


    @Override
    public void onStatePreparing() {
        // In fullscreen the fullscreen_tiny button is hidden, since that button's action is to
        // open fullscreen.
        if (mVideoView != null && mVideoView.getWindowType() == VideoView.PlayMode.FULLSCREEN) {
            hideViews(new View[]{tinyButton});
        }
        showViews(fullscreenButton);
        refreshControls();
    }

    @Override
    public void onStateStart() {
        // The fullscreen button stays visible only in tiny mode, where its click leaves the tiny
        // window.
        if (mVideoView != null && mVideoView.getWindowType() != VideoView.PlayMode.TINY) {
            fullscreenButton.setVisibility(View.GONE);
        }
        refreshControls();
    }

    @Override
    public void onStatePrepared() {

    }

    /**
     * 网络连接错误
     */
    @Override
    public void onStateError() {
        hideViews(startButton, bottomBar, topBar, loadingBar, playCheckBox, shareView);
        showViews(errorLayout);
        errorText.setText("网络连接错误");
        retryText.setText("重新尝试");
        // Retry hides the error layout and starts the video again; it does nothing once the panel
        // has no video view.
        retryText.setOnClickListener(v -> {
            if (mVideoView != null) {
                hideViews(new View[]{errorLayout});
                mVideoView.startVideo();
            }
        });
    }


    @Override
    public void onStateNormal() {
        hideViews(topBar, loadingBar, errorLayout, playCheckBox);
        showViews(coverImage, startButton, shareView, bottomBar);

        playCheckBox.setChecked(false);
        // The mute box is inverted relative to the player: checked means sound on. The same
        // mapping appears in refreshControls and onClick.
        if (PlayerManager.getInstance().isMuted()) {
            muteCheckBox.setChecked(false);
        } else {
            muteCheckBox.setChecked(true);
        }

        // A fullscreen copy of this panel has a parent video view, and copies that view's title
        // here so both panels show the same text.
        if(mVideoView != null  && mVideoView.getParentVideoView() != null && mVideoView.getParentVideoView().getControlPanel() != null) {
            TextView tempTextView = mVideoView.getParentVideoView().getControlPanel().findViewById(R.id.title);
            titleText.setText(tempTextView.getText() == null ? "" : tempTextView.getText());
        }
    }

    @Override
    public void onStateReady() {
        playCheckBox.setChecked(false);
        showViews(topBar, playCheckBox);
        hideViews(coverImage, loadingBar, endLayout, replayLayout);

        setFollowState(false);
    }

    @Override
    protected int getResourceId() {
        return R.layout.ft_controlpanel_product;
    }

    @Override
    public void onStatePaused() {
        playCheckBox.setChecked(false);
        hideViews(new View[]{topBar, loadingBar, playCheckBox});
        showViews(startButton, shareView);
        showViews(bottomBar);
        if (playStatusListener != null) {
            playStatusListener.onVideoProgress(playPosition);
        }

        setFollowState(false);
    }

    @Override
    public void onStatePlaying() {
        playCheckBox.setChecked(true);
        showViews(topBar, bottomBar, playCheckBox);
        hideViews(startButton, coverImage, loadingBar, endLayout, replayLayout, errorLayout, shareView);
        scheduleHide();

        setFollowState(true);
    }

    /**
     * 加载完成
     */
    @Override
    public void onBufferingEnd() {
        hideViews(new View[]{loadingBar});

        setFollowState(false);
    }

    /**
     * 加载中
     */
    @Override
    public void onBufferingStart() {
        showViews(loadingBar);

        setFollowState(false);
    }

    public void refreshControls() {
        if (PlayerManager.getInstance().isMuted()) {
            muteCheckBox.setChecked(false);
        } else {
            muteCheckBox.setChecked(true);
        }

        // The start button is hidden whenever the player is PLAYING or PAUSED and shown in every
        // other state.
        if (PlayerManager.getInstance().getState() == PlayerManager.PlayerState.PLAYING || PlayerManager.getInstance().getState() == PlayerManager.PlayerState.PAUSED) {
            hideViews(startButton);
        } else {
            showViews(startButton);
        }

        if(mVideoView  != null && mVideoView.getParentVideoView() != null && mVideoView.getParentVideoView().getControlPanel() != null) {
            TextView tempTextView = mVideoView.getParentVideoView().getControlPanel().findViewById(R.id.title);
            titleText.setText(tempTextView.getText() == null ? "" : tempTextView.getText());
        }
    }

    /**
     * Fullscreen exits to normal. Tiny mode notifies the listener with onVideoStarted before
     * leaving the tiny window. Normal mode does nothing.
     */
    public void onFullscreenClick() {
        if (mVideoView == null)
            return;
        if(mVideoView.getWindowType() == VideoView.PlayMode.FULLSCREEN){
            mVideoView.exitFullScreen(); // 全屏切换回普通
        } else if(mVideoView.getWindowType() == VideoView.PlayMode.TINY) {
            if (playStatusListener != null) {
                playStatusListener.onVideoStarted();
            }
            mVideoView.exitTinyWindow();
        }
    }

    public void playOrResume() {
        if (mVideoView == null) {
            return;
        }
        // Returns early when this view is already playing. Without a network it shows the error
        // state instead of starting.
        if (mVideoView.isCurrentVideoView() && PlayerManager.getInstance().isPlaying()) {
            return;
        } else if (!HttpClient.isNetworkConnected(getContext())) {
            onStateError();
            return;
        }
        mVideoView.startVideo();
    }

    @Override
    public void onClick(View v) {
        // The hide timer is cancelled during the click and restarted at the end. Returns inside
        // the branches exit before scheduleHide runs.
        removeHideCallback();
        int i = v.getId();
        if (i == R.id.fullscreen) {
            onFullscreenClick();
        } else if (i == R.id.fullscreen_tiny) {
            if (mVideoView == null)
                return;
            if (mVideoView.getWindowType() != VideoView.PlayMode.FULLSCREEN) {
                // The new fullscreen view shares this view's data source and data, gets a fresh
                // panel of this class, and keeps this view as its parent so title and state can be
                // mirrored.
                VideoView videoView = new VideoView(getContext());
                videoView.setParentVideoView(this.mVideoView);
                videoView.setUp(mVideoView.getDataSourceObject(), VideoView.PlayMode.FULLSCREEN, mVideoView.getData());
                videoView.setControlPanel(new ProductVideoPanel(getContext()));
                videoView.enterFullScreen(6);
            }
        } else if (i == R.id.mute) {
            // Checked means sound on, so a checked box unmutes the player.
            if (muteCheckBox.isChecked()) {
                PlayerManager.getInstance().setMuted(false);
            } else {
                PlayerManager.getInstance().setMuted(true);
            }
        } else if (i == R.id.start) {
            playOrResume();
        } else if (i == R.id.play_pause) {
            if (mVideoView == null)
                return;
            // The play/pause box is already toggled when the click arrives: checked starts
            // playback, with the same checks as playOrResume, and unchecked pauses.
            if (playCheckBox.isChecked()) {
                if (mVideoView.isCurrentVideoView() && PlayerManager.getInstance().isPlaying()) {
                    return;
                } else if (!HttpClient.isNetworkConnected(getContext())) {
                    onStateError();
                    return;
                }
                mVideoView.startVideo();
            } else {
                mVideoView.pauseVideo();
            }
        }
        scheduleHide();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeHideCallback();
    }

    private VideoStatusListener playStatusListener;

    /**
     * 设置视频状态监听
     */
    public void setVideoPlayStatusListener(VideoStatusListener playStatusListener) {
        this.playStatusListener = playStatusListener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            long duration = PlayerManager.getInstance().getDuration();
            // Progress is a 0–100 percentage: progress 25 with a duration of 200000 shows the time
            // for 50000.
            currentTimeText.setText(ContextUtils.formatTime(progress * duration / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Progress updates stop while dragging so they do not move the thumb, and the hide timer
        // is cancelled.
        PlayerManager.getInstance().cancelProgressTimer();
        removeHideCallback();
//        锁住相关的触摸事件
        ViewParent viewParent = getParent();
        // Each ancestor is told not to intercept touches, so a scrolling parent cannot take over
        // the drag.
        while (viewParent != null) {
            viewParent.requestDisallowInterceptTouchEvent(true);
            viewParent = viewParent.getParent();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Restores the progress timer, the hide timer and normal touch interception in ancestors,
        // undoing onStartTrackingTouch.
        PlayerManager.getInstance().startProgressTimer();
        scheduleHide();
        ViewParent viewParent = getParent();
        while (viewParent != null) {
            viewParent.requestDisallowInterceptTouchEvent(false);
            viewParent = viewParent.getParent();
        }

        // Seeking happens only while PLAYING or PAUSED: progress 40 with a duration of 90000 seeks
        // to 36000.
        if (PlayerManager.getInstance().getState() == PlayerManager.PlayerState.PLAYING
                || PlayerManager.getInstance().getState() == PlayerManager.PlayerState.PAUSED)
            PlayerManager.getInstance().seekTo((long) (seekBar.getProgress() * 1.0 / 100 * PlayerManager.getInstance().getDuration()));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        event.getAction();
        // Returning false leaves the event unconsumed, so normal click handling still runs.
        return false;
    }

    public void setCurrentPlayPosition(int currentPlayPosition) {
        this.playPosition = currentPlayPosition;
    }

    public void setOutClickListener(View.OnClickListener outClickListener) {
        this.outClickListener = outClickListener;
    }
}
