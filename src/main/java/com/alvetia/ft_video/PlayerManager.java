/*
 * A process-wide singleton that owns the playback engine, one shared ResizeTextureView with its
 * SurfaceTexture, and the player state seen by every VideoView. attachTo moves the texture view
 * between VideoViews, and getCurrentVideoView finds the VideoView that is its grandparent. That
 * view's control panel receives state changes and progress ticks every 300 ms. When the texture's
 * surface first becomes available, the engine is prepared and given a Surface, and engine
 * callbacks drive setState, which starts or stops the progress timer. release(Context) tears down
 * views, audio focus, orientation sensing and surfaces.
 */
package com.alvetia.ft_video;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerManager implements TextureView.SurfaceTextureListener {

    public enum PlayerState {
        ERROR,//错误
        IDLE,//空闲
        PREPARING,//正在准备
        PREPARED,//准备好
        PLAYING,//播放
        PAUSED,//暂停
        PLAYBACK_COMPLETED;//播放完成
    }

    /**
     * The holder idiom builds the instance on the first getInstance() call, and class
     * initialization guarantees it is constructed once.
     */
    private static class SingletonHolder {
        private static final PlayerManager INSTANCE = new PlayerManager();
    }

    private PlayerEngine engine;//播放引擎，可换成其他
    private ResizeTextureView textureView;//播放视图的承载view，减少surface的创建和销毁
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private Timer progressTimer;
    private ProgressTask progressTask;
    private Object dataSource;//当前播放资源
    private final int debounceMillis = 300;//防抖时间
    private OrientationManager orientationManager;
    private OrientationManager.OrientationCallback orientationCallback;
    /**
     * Losing focus, whether permanently or for a short time, pauses running playback; regaining
     * focus does not resume it.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    if ((focusChange == AudioManager.AUDIOFOCUS_LOSS
                            || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) && isPlaying()) {
                        engine.pause();
                    }
                }
            };
    private PlayerState state =PlayerState.IDLE;//当前状态
    private long lastToggleTime = 0;//上次切换时间
    private boolean muted =false;
    private boolean ready= false;

    private PlayerManager() {
        // engine is always null at this point, so construction always creates the MediaPlayer
        // engine, the orientation manager and FullScreenSwitcher; setEngine can swap the engine
        // later.
        if (engine == null) {
            engine = new MediaPlayerEngine();
            orientationManager = new OrientationManager();
            orientationCallback = new FullScreenSwitcher();
        }
    }

    public static PlayerManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * The engine is prepared before it is given a surface, because prepare() creates the player
     * that setSurface acts on; the Surface is rebuilt from the current SurfaceTexture and the
     * previous one is released.
     */
    private void refreshSurface(){
        engine.prepare();
        if (surfaceTexture!=null){
            if (surface!=null){
                surface.release();
            }
            surface  = new Surface(surfaceTexture) ;
            engine.setSurface(surface);
        }
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        if (textureView != null) {
            textureView.setVideoSize(videoWidth, videoHeight);
        }
    }

    public void seekTo(long position) {
        engine.seekTo(position);
    }

    public void addTextureView(@NonNull VideoView videoView) {
        if (textureView == null) return;
        //更新videoview
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // The texture view fills its container and is centred; the container's parent must be a
        // VideoView for getCurrentVideoView to find it.
        videoView.getTextureViewContainer().addView(textureView, layoutParams);
    }

    public void setEngine(PlayerEngine engine) {
        this.engine = engine;
    }

    /**
     * The field is set before the control panel is notified, so onStateChanged reads the new
     * state; PREPARING and PREPARED leave the progress timer as it is.
     */
    public void setState(PlayerState state) {
        this.state = state;
        switch (state) {
            case ERROR:
            case IDLE:
            case PLAYBACK_COMPLETED:
                cancelProgressTimer();
                break;
            case PAUSED:
            case PLAYING:
                startProgressTimer();
                break;
        }
        VideoView currentVideoView = getCurrentVideoView();
        if (currentVideoView == null) {
            return;
        }
        if (currentVideoView.isCurrentVideoView()) {
            AbsControlPanel controlPanel = currentVideoView.getControlPanel();
            if (controlPanel != null) {
                controlPanel.onStateChanged();
            }
        }
    }

    public void setDataSource(Object dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Unlike setDataSource, which only records the source in this class, this passes the source
     * and headers to the engine, where prepare() reads them.
     */
    public void setDataSourceWithHeaders(Object dataSource, Map<String, String> headers) {
        engine.setDataSource(dataSource);
        engine.setHeaders(headers);
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        engine.setMuted(muted);
    }

    /**
     *  退出全屏
     */
    public boolean exitFullScreen() {
        try {
            VideoView currentVideoView = getCurrentVideoView();
            // Returns true only when a fullscreen view was current, so callers can tell whether
            // anything was exited.
            if (currentVideoView != null&&currentVideoView.getWindowType() == VideoView.PlayMode.FULLSCREEN) {
                currentVideoView.exitFullScreen();
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Both the task and the timer are cancelled but the fields are kept; startProgressTimer
     * replaces them.
     */
    public void cancelProgressTimer() {
        if (progressTask != null) {
            progressTask.cancel();
        }
        if (progressTimer != null) {
            progressTimer.cancel();
        }
    }

    public void enableOrientationSensor(Context context) {
        orientationManager.disableListener();
        orientationManager.enableListener(context, orientationCallback);
    }

    public void attachTo(VideoView videoView) {
        if (videoView == null) return;
        detachTextureView();
        addTextureView(videoView);
    }

    public AbsControlPanel getControlPanel() {
        VideoView currentVideoView = getCurrentVideoView();
        if (currentVideoView == null) {
            return null;
        }
        return currentVideoView.getControlPanel();
    }

    /**
     * Finds the fullscreen view by its id inside the activity's content frame and removes it if
     * present; a context with no activity throws here.
     */
    public void removeFullScreenView(Context context) {
        Activity activity = ContextUtils.getActivity(context);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View old = content.findViewById(R.id.ft_video_fullscreen_id);
        if (old != null)
            content.removeView(old);
    }

    public Object getDataSource() {
        return dataSource;
    }

    public void removeTinyView(Context context) {
        ViewGroup content = ContextUtils.getActivity(context).findViewById(android.R.id.content);
        View old = content.findViewById(R.id.ft_video_tiny_id);
        if (old != null)
            content.removeView(old);
    }

    /**
     * Outside PLAYING and PAUSED, the position is reported as 0 without asking the engine.
     */
    public long getCurrentPosition() {
        if (state == PlayerState.PLAYING || state == PlayerState.PAUSED) {
            try {
                return engine.getCurrentPosition();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Any earlier texture view is detached and its SurfaceTexture released; clearing
     * surfaceTexture makes the next onSurfaceTextureAvailable prepare the engine again.
     */
    public void initTextureView(Context context) {
        detachTextureView();
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        surfaceTexture = null;
        textureView = new ResizeTextureView(context);
        textureView.setSurfaceTextureListener(getInstance());
    }

    @Nullable
    public VideoView getCurrentVideoView() {
        // The texture view sits inside a wrapper container, so the VideoView is its grandparent;
        // any other layout yields null, which stops state and progress updates from reaching a
        // control panel.
        if (textureView == null) return null;
        ViewParent wrapper = textureView.getParent();
        if (wrapper == null) return null;
        ViewParent container = wrapper.getParent();
        if (container instanceof VideoView) {
            return (VideoView) container;
        }
        return null;
    }


    public void release(Context context) {
        if (System.currentTimeMillis() - lastToggleTime > debounceMillis) {
            if (context != null) {
                // With a context, window, audio and orientation effects are undone first; without
                // one, only the engine and surfaces are released.
                removeFullScreenView(context);
                removeTinyView(context);
                Activity activity = ContextUtils.getActivity(context);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                abandonAudioFocus(context);
                disableOrientationSensor();
                ContextUtils.showSystemUi(context);
            }
            // reset() releases the engine before the Surface and SurfaceTexture it draws to are
            // released below.
            reset();
            detachTextureView();
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
            if (surface != null) {
                surface.release();
            }
            textureView = null;
            surfaceTexture = null;
        }
    }

    public Object getPlayerSource() {
        return engine.getSource();
    }

    public void abandonAudioFocus(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    public long getDuration() {
        return engine.getDuration();
    }

    public PlayerState getState() {
        return state;
    }

    public boolean isReady() {
        return  ready;
    }

    public boolean isMuted() {
        return muted;
    }

    public void requestAudioFocus(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Any earlier request with the same listener is dropped before gain focus is requested
            // again on the music stream.
            audioManager.abandonAudioFocus(audioFocusListener);
            audioManager.requestAudioFocus(audioFocusListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public boolean isPlaying() {
        // Requires both the recorded state and the engine to agree, so a PLAYING state left over
        // after the engine has stopped does not count.
        return state == PlayerState.PLAYING && engine.isPlaying();
    }

    public boolean isPrepared() {
        return state == PlayerState.PREPARED || state == PlayerState.PREPARING;
    }

    public void togglePlayPause() {
        if (isPlaying()) {
            engine.pause();
        } else if (isPrepared()) {
            engine.release();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        VideoView currentVideoView = getCurrentVideoView();
        // A texture view that is not placed in a VideoView ignores its surface.
        if (currentVideoView == null) return;
        // The first surface is kept and triggers engine preparation; when the texture view is
        // re-attached, its new texture is swapped for the kept one, so playback continues on the
        // same SurfaceTexture without preparing again.
        if (surfaceTexture == null) {
            surfaceTexture = surface;
            refreshSurface();
        } else {
            textureView.setSurfaceTexture(surfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false while a SurfaceTexture is kept tells TextureView not to release it, so
        // it survives detaching; after release() or initTextureView clears the field, TextureView
        // frees the texture itself.
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Clears the engine's source and headers along with this class's own dataSource, then
     * publishes IDLE, which also stops the progress timer.
     */
    public void reset() {
        cancelProgressTimer();
        engine.release();
        engine.setHeaders(null);
        engine.setDataSource(null);
        dataSource = null;
        setState(PlayerState.IDLE);
    }

    public void detachTextureView() {
        if (textureView != null && textureView.getParent() != null) {
            ((ViewGroup) textureView.getParent()).removeView(textureView);
        }
    }

    public void startPlayback() {
        engine.start();
    }

    public void startProgressTimer() {
        cancelProgressTimer();

        progressTimer = new Timer();
        progressTask = new ProgressTask();
        // Ticks start at once and repeat every 300 ms on the Timer's own background thread, so
        // onProgressUpdate is called off the main thread.
        progressTimer.schedule(progressTask, 0, 300);
    }

    public class ProgressTask extends TimerTask {
        @Override
        public void run() {
            if (state == PlayerState.PLAYING || state == PlayerState.PAUSED) {
                long position = getCurrentPosition();
                long duration = getDuration();
                // Progress is a whole percent: 30000 ms of 120000 ms gives 25. A zero duration is
                // replaced by 1 so the division cannot fail.
                int progress = (int) (100L * position / (duration == 0 ?1 : duration));
                VideoView currentVideoView = getCurrentVideoView();
                if (currentVideoView == null) {
                    return;
                }
                AbsControlPanel controlPanel = currentVideoView.getControlPanel();
                if (controlPanel != null) {
                    controlPanel.onProgressUpdate(progress, position, duration);
                }
            }
        }
    }

    public void disableOrientationSensor() {
        orientationManager.disableListener();
    }
}
