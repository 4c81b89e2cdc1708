/*
 * Pixel conversion helper for margins and offsets.
 */
package com.dalrario.games.happychickenmoon.helpers;

import android.content.Context;

public class Dimens {

    /**
     * Converts dp to pixels at the display's density: 58dp at density 2 is 116px.
     */
    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 55dp at density 1.5 is 82.5, which gives 83px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
