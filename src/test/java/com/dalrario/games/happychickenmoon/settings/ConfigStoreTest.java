/*
 * Writes two values, commits, then runs init again as a fresh start would, and checks that both
 * values are read back from storage.
 */
package com.dalrario.games.happychickenmoon.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {

    @Test
    public void committedValuesAreKeptAcrossInit() {
        ConfigStore.writeInt("type", 4);
        ConfigStore.writeBoolean("sound", false);
        assertTrue(ConfigStore.commit());

        ConfigStore.init(RuntimeEnvironment.getApplication());
        assertEquals(4, ConfigStore.readInt("type", 1));
        assertFalse(ConfigStore.readBoolean("sound", true));
        // A key that was never written returns the caller's default.
        assertEquals(7, ConfigStore.readInt("never", 7));
    }
}
