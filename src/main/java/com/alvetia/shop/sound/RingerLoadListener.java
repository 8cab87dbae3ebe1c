/*
 * Plays the player's sound when SoundPool finishes loading it, provided the load succeeded, the
 * player still holds a sound id and the ringer is in normal mode.
 */
package com.alvetia.shop.sound;

import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Callback to handle "sound-pool-ready" events.
 */
class RingerLoadListener implements SoundPool.OnLoadCompleteListener {

    final RingerSoundPlayer player;

    RingerLoadListener(RingerSoundPlayer player) {
        this.player = player;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // release resets soundId to 0, so a load that finishes after a release does not play.
        if (player.soundId != 0 && status == 0) {
            if (player.audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                int volume = player.audioManager.getStreamVolume(AudioManager.STREAM_RING);// 取得铃声当前的音量值
                // Plays on both channels at priority 1 and normal rate. A loop value of -1 repeats
                // until stopped and 0 plays once. The stream id is kept so release can stop it.
                player.streamId = soundPool.play(player.soundId,
                        volume,
                        volume,
                        1,
                        player.looping ? -1 : 0,
                        1.0f);
            }
        }
    }
}
