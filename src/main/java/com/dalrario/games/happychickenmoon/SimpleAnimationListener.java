/*
 * Each callback body is empty, so an anonymous subclass can override a single hook, such as
 * onAnimationEnd, and leave the other two inert.
 */
package com.dalrario.games.happychickenmoon;

import android.view.animation.Animation;

/**
 * Animation listener that does nothing, so callers override only the methods they need.
 */
public class SimpleAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
