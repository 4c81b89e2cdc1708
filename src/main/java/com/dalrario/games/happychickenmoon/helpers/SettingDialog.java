/*
 * Builds the settings dialog with a custom theme, no title bar and the caller's cancel choice, and
 * returns it unshown.
 */
package com.dalrario.games.happychickenmoon.helpers;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.dalrario.games.happychickenmoon.R;

public class SettingDialog {

    public static Dialog createSettingDialog(Context context, boolean cancelable) {

        Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
        // Window features must be requested before content is set, so this call has to come before
        // setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setCancelable(cancelable);
        dialog.setContentView(R.layout.dialog_setting);

        return dialog;
    }

}
