/*
 * Plays a short alert sound on the ring stream through a process-wide singleton. setSoundType
 * picks a raw resource, and loadSound rebuilds the state. It first releases any playing stream,
 * loaded sample and ringer receiver, then creates the SoundPool and AudioManager on first use,
 * registers the receiver, and loads the sample only in normal ringer mode. Playback starts later
 * in RingerLoadListener when the load completes, and that listener reads and writes the
 * package-private fields. When the ringer mode changes, the receiver reruns setSoundType with the
 * last type. For type 0, switching to silent or vibrate stops the sound, and switching back to
 * normal loads and plays it again.
 */
package com.alvetia.shop.sound;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;

import com.alvetia.shop.ApplicationManager;
import com.alvetia.shop.R;

/**
 * 声音提示
 */
public class RingerSoundPlayer {

    private static RingerSoundPlayer instance;

    private SoundPool soundPool;
    /**
     * Nonzero only while a sample is loaded or loading.
     */
    int soundId;
    int streamId;
    AudioManager audioManager;
    private RingerModeReceiver ringerReceiver;
    /**
     * Lets release unregister only a receiver that is registered, since unregistering one that is
     * not throws.
     */
    private boolean receiverRegistered = false;
    /**
     * Stays -1 until initSoundPool first reads the ringer mode, and the receiver ignores
     * broadcasts while it is -1.
     */
    private int lastRingerMode = -1;
    private SoundPool.OnLoadCompleteListener loadListener = new RingerLoadListener(this);
    private int soundType;
    boolean looping;

    public static RingerSoundPlayer getInstance() {
        if (instance == null) {
            synchronized (RingerSoundPlayer.class) {
                if (instance == null) {
                    instance = new RingerSoundPlayer();
                }
            }
        }
        return instance;
    }

    private void setRingerReceiverEnabled(final boolean enabled) {
        if (ringerReceiver == null) {
            ringerReceiver = new RingerModeReceiver();
        }
        if (enabled) {
            receiverRegistered = true;
            final IntentFilter ringerFilter = new IntentFilter();
            ringerFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
            ApplicationManager.appContext.registerReceiver(ringerReceiver, ringerFilter);
        } else {
            ApplicationManager.appContext.unregisterReceiver(ringerReceiver);
            receiverRegistered = false;
        }
    }

    private void loadSound(final int rawResourceAudioSourceId) {
        initSoundPool();
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            soundId = soundPool.load(ApplicationManager.appContext, rawResourceAudioSourceId, 1);
        }
    }

    private  void initSoundPool() {
        // Release runs first, which stops the old stream, unloads the old sample and unregisters
        // the receiver before it is registered again below.
        release();
        if (soundPool == null) {
            // 最多同时播放1个音频流,使用铃声流
            soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
            soundPool.setOnLoadCompleteListener(loadListener);
            audioManager = (AudioManager) ApplicationManager.appContext.getSystemService(Context.AUDIO_SERVICE);
            lastRingerMode = audioManager.getRingerMode();
        }
        setRingerReceiverEnabled(true);
    }

    /**
     * Only type 0 maps to a sound, played once. Any other type only records the type and leaves
     * the current sound and receiver as they are. The receiver's calls take the same lock as
     * outside calls.
     */
    public synchronized void setSoundType(int soundType) {
        this.soundType = soundType;
        int soundRes = 0;
        switch (soundType) {
            case 0:
                soundRes = R.raw.product_video_remind;
                looping = false;
                break;
            default:
                break;
        }
        if (soundRes != 0) {
            loadSound(soundRes);
        }
    }

    /**
     * Keeps the SoundPool and AudioManager for reuse by the next load.
     */
    public void release() {
        if (soundPool != null) {
            if (streamId != 0) {
                soundPool.stop(streamId);
                streamId = 0;
            }

            if (soundId != 0) {
                soundPool.unload(soundId);
                soundId = 0;
            }
        }
        if (receiverRegistered) {
            setRingerReceiverEnabled(false);
        }
    }

    private class RingerModeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Acts only once the mode is known and only when it has actually changed. It records
            // the new mode before reloading, so a repeated broadcast with the same mode does
            // nothing.
            if (lastRingerMode != -1) {
                if (lastRingerMode != audioManager.getRingerMode()) {
                    if (intent.getAction() != null &&
                            intent.getAction().equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                        lastRingerMode = audioManager.getRingerMode();
                        setSoundType(soundType);
                    }
                }
            }
        }
    }

}
