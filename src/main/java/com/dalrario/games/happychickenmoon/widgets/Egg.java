/*
 * An egg image dropped into a layer view. The constructor rolls whether it is a special coloured
 * egg, adds a 58dp image centred on x with its top at y, and shakes it. Twelve seconds later a
 * delayed task shows the broken image, plays a sound and calls hatch. hatch wobbles the egg,
 * removes it and adds a ChickenView of the egg's type at the same point, which then walks off.
 * Callers only construct the egg and read isGolden; the delayed task and listeners do the rest.
 */
package com.dalrario.games.happychickenmoon.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalrario.games.happychickenmoon.HappyChickenApp;
import com.dalrario.games.happychickenmoon.R;
import com.dalrario.games.happychickenmoon.helpers.Dimens;
import com.dalrario.games.happychickenmoon.helpers.SoundManager;

import java.util.Random;

public class Egg {

    ImageView image;
    ViewGroup parent;

    int x;
    /**
     * Drawn once in the constructor and read again by the delayed task, so the broken image
     * matches the whole one.
     */
    int roll = 1;
    int y;

    boolean golden = false;
    /**
     * Starts as the constructor's type; a golden type-1 egg becomes 7, which later decides the
     * hatchling's body.
     */
    int type = 1;

    public Egg(ViewGroup parentLayer, int centerX, int top, int type) {
        parent = parentLayer;
        x = centerX;
        y = top;

        image = new ImageView(parent.getContext());
        image.setImageResource(R.drawable.egg_c);

        this.type = type;

        // The bound uses integer division. A luck factor of 1 gives rolls 0 to 99, so 3 in 100
        // eggs are special; 10 gives 0 to 9, so 3 in 10. The factor must be from 1 to 100: 0
        // divides by zero, and above 100 the bound is 0, which nextInt rejects.
        roll = new Random().nextInt(100/ HappyChickenApp.getInstance().getLuckFactor());

        // A low roll gives a special coloured egg
        if (roll < 3) {
            golden = true;
            switch (type) {
                // Only type 1 is remapped. A golden egg of a type outside 1 to 6 keeps the first
                // egg_c image.
                case 1:
                    this.type = 7;
                    image.setImageResource(R.drawable.egg_m);
                    break;
                case 2:
                    image.setImageResource(R.drawable.egg_r);
                    break;
                case 3:
                    image.setImageResource(R.drawable.egg_y);
                    break;
                case 4:
                    image.setImageResource(R.drawable.egg_g);
                    break;
                case 5:
                case 6:
                    image.setImageResource(R.drawable.egg_c);
                    break;
                default:
                    break;
            }
        } else {
            golden = false;
            image.setImageResource(R.drawable.egg);
        }

        int width = Dimens.dpToPx(parent.getContext(), 58);
        int height = Dimens.dpToPx(parent.getContext(), 58);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
                height);
        // Example: x 200 with a 58 pixel width gives a left margin of 171, so the egg is centred
        // on x with its top at y.
        params.setMargins((int) (x - 0.5 * width), y, (int) (x + 0.5 * width), y + height);
        image.setLayoutParams(params);
        parent.addView(image);

        // Rocks 15 degrees each way, 100 ms per pass; five reverse repeats make six passes, 600 ms
        // in all.
        shake(image, 15, 100);

        // Posted on the parent, so it runs on the UI thread 12 seconds after the egg is laid.
        parent.postDelayed(new Runnable() {
            @Override
            public void run() {
                // roll is kept from construction so the broken image matches the whole one; a golden
                // type-1 egg is type 7 by now.
                if (roll < 3) {
                    switch (Egg.this.type) {
                        case 7:
                            image.setImageResource(R.drawable.egg_m_broken);
                            break;
                        case 2:
                            image.setImageResource(R.drawable.egg_r_broken);
                            break;
                        case 3:
                            image.setImageResource(R.drawable.egg_y_broken);
                            break;
                        case 4:
                            image.setImageResource(R.drawable.egg_g_broken);
                            break;
                        case 5:
                        case 6:
                            image.setImageResource(R.drawable.egg_c_broken);
                            break;
                        default:
                            break;
                    }
                } else {
                    image.setImageResource(R.drawable.egg_broken);
                }
                SoundManager.getInstance().playBorn();
                hatch();
            }
        }, 12000);
    }

    /**
     * A null view is skipped. The rotation pivots on the view's own centre.
     */
    private void shake(View v, float amount, long duration) {
        if (v != null) {
            Animation anim = new RotateAnimation(-amount, amount, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(duration);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(5);
            v.startAnimation(anim);
        }
    }

    public boolean isGolden() {
        return golden;
    }

    /**
     * Seven 150 ms passes, 1050 ms in all, then the egg is swapped for a chicken. ChickenView
     * reads x as its centre and y as its top, so the chicken appears where the egg was.
     */
    public void hatch() {
        Animation anim = new RotateAnimation(-15, 15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(150);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(6);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                image.setVisibility(View.GONE);
                parent.removeView(image);
                ChickenView chicken = new ChickenView(parent.getContext(), x, y, type);
                parent.addView(chicken);

                SoundManager.getInstance().playWakeup();

                chicken.walkOff();
            }
        });
        image.startAnimation(anim);
    }
}
