/*
 * Checks that SettingDialog builds a dialog without a title that holds the sound checkbox, and
 * that its second argument decides whether the dialog can be cancelled.
 */
package com.dalrario.games.happychickenmoon.helpers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.dalrario.games.happychickenmoon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingDialogTest {

    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dialogHasNoTitleAndHoldsSettings() {
        Dialog dialog = SettingDialog.createSettingDialog(context, false);
        assertTrue(dialog.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertFalse(shadowOf(dialog).isCancelable());
        assertNotNull(dialog.findViewById(R.id.cb_sound));

        // Passing true, as MainActivity does, makes the dialog cancellable, while false above left
        // it uncancellable.
        assertTrue(shadowOf(SettingDialog.createSettingDialog(context, true)).isCancelable());
    }
}
