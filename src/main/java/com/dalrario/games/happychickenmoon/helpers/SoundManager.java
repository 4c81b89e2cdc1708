/*
 * Plays the game's sound effects through one static SoundPool, reached via a lazily created
 * singleton. Enabling sound builds a fresh pool and loads every clip, keeping the returned IDs.
 * Disabling releases the pool. Each play method does nothing while no pool exists, so no sound
 * plays until setEnabled(context, true) has run.
 */
package com.dalrario.games.happychickenmoon.helpers;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.dalrario.games.happychickenmoon.R;

public class SoundManager {

    /**
     * This is null until sound is first enabled and again after every release.
     */
    private static SoundPool soundPool;

    public static SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }

        return instance;
    }

    private static SoundManager instance = null;

    int crowSound, crowEasterEggSound, chicken1Sound, chicken2Sound, chicken3Sound,
        bornSound, wakeupSound, startSound;

    /**
     * This is passed as the playback volume, where 1 is full and 0 is silent.
     */
    int volume = 1;

    private void loadSounds(Context context) {

        // IDs returned by load are valid only for this pool, so all sounds are reloaded with each
        // new pool; the old one is released first.
        release();
        // At most 10 streams can play at once, all on the music stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

        startSound = soundPool.load(context, R.raw.start, 1);
        crowSound = soundPool.load(context, R.raw.crow, 1);
        crowEasterEggSound = soundPool.load(context, R.raw.crow_easter_egg, 1);
        chicken1Sound = soundPool.load(context, R.raw.chicken1, 1);
        chicken2Sound = soundPool.load(context, R.raw.chicken2, 1);
        chicken3Sound = soundPool.load(context, R.raw.chicken3, 1);
        bornSound = soundPool.load(context, R.raw.born, 1);
        wakeupSound = soundPool.load(context, R.raw.wakeup, 1);
    }

    /**
     * Each enable replaces any existing pool and reloads all clips. Disabling frees the pool, so
     * every play call is skipped.
     */
    public void setEnabled(Context context, boolean enabled) {
        if (enabled) {
            volume = 1;
            loadSounds(context);
        } else {
            volume = 0;
            release();
        }
    }

    public void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    public void playCrow() {
        if (soundPool != null)
            soundPool.play(crowSound, volume, 0, 1, 0, 1f);
    }
    public void playCrowEasterEgg() {
        if (soundPool != null)
            soundPool.play(crowEasterEggSound, volume, 0, 1, 0, 1f);
    }
    public void playChicken3() {
        if (soundPool != null)
            soundPool.play(chicken3Sound, volume, 0, 1, 0, 1f);
    }
    public void playChicken1() {
        if (soundPool != null)
            soundPool.play(chicken1Sound, volume, 0, 1, 0, 1f);
    }
    public void playChicken2() {
        if (soundPool != null)
        soundPool.play(chicken2Sound, volume, 0, 1, 0, 1f);
    }
    public void playWakeup() {
        // A loop count of 3 repeats the clip three more times, so it plays four times in all.
        if (soundPool != null)
            soundPool.play(wakeupSound, volume, 0, 1, 3, 1f);
    }
    public void playBorn() {
        // The left volume is 0, so this clip plays only on the right channel. The earlier clips
        // pass 0 as the right volume, so they play only on the left.
        if (soundPool != null)
        soundPool.play(bornSound, 0, volume, 1, 0, 1f);
    }
    public void playStart() {
        if (soundPool != null)
        soundPool.play(startSound, 0, volume, 1, 0, 1f);
    }
}
