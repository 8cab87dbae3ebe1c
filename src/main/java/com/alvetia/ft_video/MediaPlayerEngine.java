/*
 * Adapts android.media.MediaPlayer to the PlayerEngine contract and reports what happens to the
 * PlayerManager singleton. prepare() builds a fresh MediaPlayer, registers this object as all
 * seven listeners, loads the source and headers held by the PlayerEngine base, and starts
 * asynchronous preparation. onPrepared then sets PREPARED and asks the manager to start playback.
 * start, pause and release update the shared player state, and listener callbacks forward
 * buffering, info and seek events to the current control panel.
 */
package com.alvetia.ft_video;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;

import java.lang.reflect.Method;
import java.util.Map;

public class MediaPlayerEngine extends PlayerEngine implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener
        , MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {
    /**
     * Null until the first prepare(); each prepare() replaces it with a new instance.
     */
    private MediaPlayer mediaPlayer;

    private void mute() {
        try {
            if (mediaPlayer != null) mediaPlayer.setVolume(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unmute() {
        try {
            if (mediaPlayer != null) {
                // The context for the audio service comes from the view that currently holds the
                // texture view; with no such view, the volume is left unchanged, still silent if
                // mute() ran.
                VideoView videoView = PlayerManager.getInstance().getCurrentVideoView();
                if (videoView == null) {
                    return;
                }
                Context context = videoView.getContext();
                if (context == null) {
                    return;
                }
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (audioManager == null) {
                    return;
                }
                // Volume is the music stream's current level divided by its maximum, so the player
                // follows the system volume: level 6 of 15 gives 0.4 on both channels.
                float currentRatio = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 1F / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                mediaPlayer.setVolume(currentRatio, currentRatio);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seekTo(final long position) {
        try {
            // MediaPlayer takes an int millisecond position, so the long is narrowed.
            if (mediaPlayer != null)
                mediaPlayer.seekTo((int) position);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSurface(Surface surface) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(surface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getCurrentPosition() {
        try {
            return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void setMuted(boolean muted) {
        if (muted) {
            mute();
        } else {
            unmute();
        }
    }

    @Override
    public long getDuration() {
        try {
            return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void setLooping(boolean looping) {
        try {
            if (mediaPlayer != null)
                mediaPlayer.setLooping(looping);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isPlaying() {
        try {
            // This method has no null check: a null player raises an exception, which the catch
            // turns into false.
            return mediaPlayer.isPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void pause() {
        try {
            if (mediaPlayer != null) {
                // The shared state changes only after pause() succeeds; an IllegalStateException
                // skips the update.
                mediaPlayer.pause();
                PlayerManager.getInstance().setState(PlayerManager.PlayerState.PAUSED);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void prepare() {
        try {
            // PREPARING is published before the player exists, so the control panel sees the new
            // state even if setup below fails and the catch moves it to ERROR.
            PlayerManager.getInstance().setState(PlayerManager.PlayerState.PREPARING);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);

            // Mute and looping come from the manager's flags and are applied before the data
            // source is set; setMuted(true) reaches a live player because mediaPlayer was just
            // assigned.
            if (PlayerManager.getInstance().isMuted()) setMuted(true);

            if (PlayerManager.getInstance().isReady()) setLooping(true);

            // Three source forms are handled. An AssetFileDescriptor plays the described slice of
            // its file. A source with headers goes through setDataSource(String, Map), looked up
            // by reflection. Any other non-null source is passed in its string form. A null source
            // sets no data, so prepareAsync throws and the catch records ERROR.
            Object dataSource = getSource();
            if (dataSource instanceof AssetFileDescriptor) {
                AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) dataSource;
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                        assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            } else if (dataSource != null && getHeaders() != null) {
                Method setDataSource = MediaPlayer.class.getDeclaredMethod("setDataSource", String.class, Map.class);
                setDataSource.invoke(mediaPlayer, dataSource.toString(), getHeaders());
            } else {
                if (dataSource != null) {
                    mediaPlayer.setDataSource(dataSource.toString());
                }
            }
            // Preparation completes later, in onPrepared, or fails through onError.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            PlayerManager.getInstance().setState(PlayerManager.PlayerState.ERROR);
        }
    }

    @Override
    public void release() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                // The state returns to IDLE only when there was a player to release.
                PlayerManager.getInstance().setState(PlayerManager.PlayerState.IDLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void start() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.start();
                PlayerManager.getInstance().setState(PlayerManager.PlayerState.PLAYING);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (PlayerManager.getInstance().getControlPanel() != null)
            PlayerManager.getInstance().getControlPanel().onBufferingUpdate(percent);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        PlayerManager.getInstance().setState(PlayerManager.PlayerState.PLAYBACK_COMPLETED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        PlayerManager.getInstance().setState(PlayerManager.PlayerState.ERROR);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (PlayerManager.getInstance().getControlPanel() != null)
            PlayerManager.getInstance().getControlPanel().onInfo(what, extra);
        // Returning false tells MediaPlayer the info event was not consumed; the control panel has
        // still received it.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Preparation is followed directly by start through the manager, so playback begins
        // without another call.
        PlayerManager.getInstance().setState(PlayerManager.PlayerState.PREPARED);
        PlayerManager.getInstance().startPlayback();
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (PlayerManager.getInstance().getControlPanel() != null)
            PlayerManager.getInstance().getControlPanel().onSeekComplete();
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Size changes go to the manager, which resizes the shared texture view to the video's
        // dimensions.
        PlayerManager.getInstance().setVideoSize(width, height);
    }
}
