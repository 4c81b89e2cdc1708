/*
 * Tests SoundManager through Robolectric's SoundPool shadow, which records every resource played,
 * and shares a pool accessor with MainActivityTest. Both tests use the single SoundManager
 * instance and call setEnabled with true first, so a pool exists before anything plays.
 */
package com.dalrario.games.happychickenmoon.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;

import com.dalrario.games.happychickenmoon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

    /**
     * The shadow of SoundManager's current pool, or null while it has none.
     */
    public static ShadowSoundPool pool() {
        try {
            // Looks up the private static soundPool field by name; if that field is renamed, every
            // test using this helper fails with an AssertionError.
            Field field = SoundManager.class.getDeclaredField("soundPool");
            field.setAccessible(true);
            // Passing null to get works because the field is static.
            SoundPool pool = (SoundPool) field.get(null);
            return pool == null ? null : shadowOf(pool);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    Context context = RuntimeEnvironment.getApplication();
    SoundManager sounds = SoundManager.getInstance();

    @Test
    public void eachPlayReachesItsOwnSound() {
        sounds.setEnabled(context, true);
        sounds.playStart();
        sounds.playCrow();
        sounds.playCrowEasterEgg();
        sounds.playChicken1();
        sounds.playChicken2();
        sounds.playChicken3();
        sounds.playBorn();
        sounds.playWakeup();
        for (int sound : new int[] {R.raw.start, R.raw.crow, R.raw.crow_easter_egg,
                R.raw.chicken1, R.raw.chicken2, R.raw.chicken3, R.raw.born, R.raw.wakeup}) {
            // Exactly one playback per resource shows that no two play methods share a sound.
            assertEquals(1, pool().getResourcePlaybacks(sound).size());
        }
    }

    @Test
    public void disabledOrReleasedPlaysNothing() {
        sounds.setEnabled(context, true);
        // The shadow is kept before disabling, because afterwards the manager may hold no pool to
        // look up.
        ShadowSoundPool pool = pool();
        sounds.setEnabled(context, false);
        sounds.playCrow();
        assertFalse(pool.wasResourcePlayed(R.raw.crow));

        sounds.setEnabled(context, true);
        // Re-enabling gives a pool again, so its shadow is fetched afresh before release.
        pool = pool();
        sounds.release();
        sounds.playCrow();
        assertFalse(pool.wasResourcePlayed(R.raw.crow));
    }
}
