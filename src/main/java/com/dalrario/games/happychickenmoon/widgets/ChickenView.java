/*
 * A small chicken view, inflated from its own layout, that an egg places at a point and sends
 * walking off to the left. The constructor calls setup, which inflates, sizes and places the view
 * and then calls initViews. initViews picks the body and leg images by type and builds the same
 * four-animation leg loop as the larger chicken, with a smaller swing. walkOff slides the view
 * past the left screen edge, starts the legs, and removes the view from its parent when the slide
 * ends.
 */
package com.dalrario.games.happychickenmoon.widgets;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalrario.games.happychickenmoon.HappyChickenApp;
import com.dalrario.games.happychickenmoon.R;
import com.dalrario.games.happychickenmoon.SimpleAnimationListener;
import com.dalrario.games.happychickenmoon.helpers.Dimens;

public class ChickenView extends FrameLayout {
    int type;

    ImageView leftLeg;
    ImageView rightLeg;
    ImageView mouth;
    ImageView body;

    Animation leftLegDown;
    Animation leftLegUp;

    Animation rightLegDown;
    Animation rightLegUp;

    /**
     * centerX is the horizontal centre and top is the top edge, both in the parent's pixels.
     */
    public ChickenView(Context context, int centerX, int top, int type) {
        super(context);
        setup(centerX, top, type);
    }

    /**
     * Must run after the layout is inflated, because it looks the views up among this view's
     * children. Type 7 exists only here; Egg produces it for a golden type-1 egg. Unknown types
     * keep the layout's own images.
     */
    private void initViews() {

        leftLeg = findViewById(R.id.iv_left_leg);
        rightLeg = findViewById(R.id.iv_right_leg);
        mouth = findViewById(R.id.iv_mouth);
        body = findViewById(R.id.iv_body);

        switch (type) {
            case 1:
                body.setImageResource(R.drawable.main);
                leftLeg.setImageResource(R.drawable.foot);
                rightLeg.setImageResource(R.drawable.foot);
                break;
            case 2:
                body.setImageResource(R.drawable.chicken_body_r);
                leftLeg.setImageResource(R.drawable.leg_red);
                rightLeg.setImageResource(R.drawable.leg_red);
                break;
            case 3:
                body.setImageResource(R.drawable.chicken_body_y);
                leftLeg.setImageResource(R.drawable.leg_green);
                rightLeg.setImageResource(R.drawable.leg_green);
                break;
            case 4:
                body.setImageResource(R.drawable.chicken_body_g);
                leftLeg.setImageResource(R.drawable.leg_yellow);
                rightLeg.setImageResource(R.drawable.leg_yellow);
                break;
            case 5:
                body.setImageResource(R.drawable.chicken_body_c);
                leftLeg.setImageResource(R.drawable.leg_red);
                rightLeg.setImageResource(R.drawable.leg_red);
                break;
            case 6:
                body.setImageResource(R.drawable.chicken_body_h);
                leftLeg.setImageResource(R.drawable.foot);
                rightLeg.setImageResource(R.drawable.foot);
                break;
            case 7:
                body.setImageResource(R.drawable.chicken_body_m);
                leftLeg.setImageResource(R.drawable.foot);
                rightLeg.setImageResource(R.drawable.foot);
                break;
            default:
                break;
        }

        // Each leg swings between -1dp and +1dp, 180 ms each way, so one bob takes 360 ms. Each
        // end listener starts the opposite move, so the loop never stops on its own.
        leftLegDown = new TranslateAnimation(0, 0, -Dimens.dpToPx(getContext(), 1),
                Dimens.dpToPx(getContext(), 1));
        leftLegDown.setDuration(180);
        rightLegDown = new TranslateAnimation(0, 0, -Dimens.dpToPx(getContext(), 1),
                Dimens.dpToPx(getContext(), 1));
        rightLegDown.setDuration(180);
        leftLegUp = new TranslateAnimation(0, 0, Dimens.dpToPx(getContext(), 1),
                -Dimens.dpToPx(getContext(), 1));
        leftLegUp.setDuration(180);
        rightLegUp = new TranslateAnimation(0, 0, Dimens.dpToPx(getContext(), 1),
                -Dimens.dpToPx(getContext(), 1));
        rightLegUp.setDuration(180);

        leftLegDown.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                leftLeg.startAnimation(leftLegUp);
            }
        });
        leftLegUp.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                leftLeg.startAnimation(leftLegDown);
            }
        });
        rightLegDown.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                rightLeg.startAnimation(rightLegUp);
            }
        });
        rightLegUp.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                rightLeg.startAnimation(rightLegDown);
            }
        });
    }

    /**
     * Slides the view screenWidth + 200 pixels to the left over 6 seconds. From any start inside
     * the screen it ends past the left edge; on a 1080 pixel wide screen that is 1280 pixels.
     */
    public void walkOff() {

        WindowManager wm = (WindowManager) HappyChickenApp.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int screenWidth = display.getWidth();

        Animation anim = new TranslateAnimation(0, -screenWidth - 200, 0, 0);
        anim.setDuration(6000);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The mouth opens as the walk starts and closes again 500 ms later.
                mouth.setImageResource(R.drawable.mouth_open);
                mouth.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mouth.setImageResource(R.drawable.mouth);
                    }
                }, 500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view removes itself when the slide ends, so its parent must still be a
                // ViewGroup at that moment.
                setVisibility(View.GONE);
                ((ViewGroup) getParent()).removeView(ChickenView.this);
            }
        });
        // Keeps the view off screen from the end of the slide until it is removed.
        anim.setFillAfter(true);

        startAnimation(anim);
        startLegs();
    }

    /**
     * Inflates the layout into this view and makes it 60 by 60dp. The left margin is centerX -
     * 30dp, so centerX is the horizontal centre, and the top margin is top.
     */
    public void setup(int centerX, int top, int type) {

        inflate(getContext(), R.layout.little_chicken, this);

        int width = Dimens.dpToPx(getContext(), 60);
        int height = Dimens.dpToPx(getContext(), 60);
        // Must be set before initViews, which switches on it.
        this.type = type;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
                height);
        params.setMargins(centerX - width / 2, top, centerX + width / 2, top
                + height);
        setLayoutParams(params);

        initViews();
    }

    /**
     * The left leg starts going down and the right going up, so the legs alternate.
     */
    public void startLegs() {
        leftLeg.startAnimation(leftLegDown);
        rightLeg.startAnimation(rightLegUp);
    }
}
