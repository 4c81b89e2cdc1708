/*
 * Drives the chicken images inside a given parent view group. While walking, two leg images bob
 * through four translate animations whose end listeners start each other. layEgg sizes and places
 * the parent at a point, drops an Egg into the sibling egg layer and plays a jump. The jump stops
 * the legs, moves the parent up, right and down, fixes its margins where it landed, and then
 * rebuilds and restarts the legs. The constructor's findViews must run first, since every other
 * method uses its views and animations.
 */
package com.dalrario.games.happychickenmoon.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalrario.games.happychickenmoon.R;
import com.dalrario.games.happychickenmoon.SimpleAnimationListener;
import com.dalrario.games.happychickenmoon.helpers.Dimens;

public class ChickenAnimator {
    ViewGroup parent;
    ImageView leftLeg;
    ImageView rightLeg;
    ImageView mouth;
    ImageView eye;
    ImageView feetJump;
    ImageView body;

    Animation leftLegDown;
    Animation leftLegUp;

    Animation rightLegDown;
    Animation rightLegUp;

    /**
     * Passed on to each Egg. setType changes the images only for 1 to 6; any other value is stored
     * but the images stay as they are.
     */
    int type = 1;

    /**
     * layEgg fills these in, and the landing listener in jump reads them, so they must be set
     * before jump runs.
     */
    int width;
    int height;
    int centerX;
    int centerY;

    public ChickenAnimator(ViewGroup parentView) {
        parent = parentView;
        findViews();
    }

    /**
     * Swaps in the single airborne feet image. Afterwards the four leg animations have no
     * listeners, so startLegs on them would move each leg once and stop; showLegs rebuilds them
     * instead.
     */
    private void hideLegs() {

        // Show static image
        feetJump.setVisibility(View.VISIBLE);

        // Hide animated feet
        leftLeg.setVisibility(View.GONE);
        rightLeg.setVisibility(View.GONE);

        // Clear animations
        leftLeg.clearAnimation();
        rightLeg.clearAnimation();

        leftLegDown.cancel();
        rightLegDown.cancel();
        leftLegUp.cancel();
        rightLegUp.cancel();

        // Remove listener chain so the leg animations stop repeating
        leftLegDown.setAnimationListener(null);
        rightLegDown.setAnimationListener(null);
        leftLegUp.setAnimationListener(null);
        rightLegUp.setAnimationListener(null);
    }

    /**
     * Reverses hideLegs. The animations are rebuilt because their listeners were cleared.
     */
    private void showLegs() {

        // Hide static image
        feetJump.setVisibility(View.GONE);

        // Show animated feet
        leftLeg.setVisibility(View.VISIBLE);
        rightLeg.setVisibility(View.VISIBLE);

        // Create leg animations
        createLegAnimations();

        // Start leg animations
        startLegs();
    }

    /**
     * Builds a fresh set of leg animations, replacing the fields. Down moves a leg from -2dp to
     * +1dp and up moves it back, each over 180 ms. Each end listener starts the opposite move on
     * the same leg, so one full bob takes 360 ms and repeats until the listeners are removed.
     */
    private void createLegAnimations() {

        // Leg animations
        leftLegDown = new TranslateAnimation(0, 0, -Dimens
                .dpToPx(parent.getContext(), 2), Dimens.dpToPx(parent.getContext(), 1));
        leftLegDown.setDuration(180);

        rightLegDown = new TranslateAnimation(0, 0, -Dimens.dpToPx(parent
                .getContext(), 2), Dimens.dpToPx(parent.getContext(), 1));
        rightLegDown.setDuration(180);

        leftLegUp = new TranslateAnimation(0, 0, Dimens.dpToPx(parent.getContext(),
                1), -Dimens.dpToPx(parent.getContext(), 2));
        leftLegUp.setDuration(180);

        rightLegUp = new TranslateAnimation(0, 0, Dimens.dpToPx(parent.getContext(),
                1), -Dimens.dpToPx(parent.getContext(), 2));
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
     * Looks up the views among the parent's children, so the parent must already hold the chicken
     * layout. The legs start walking as soon as the animator is built.
     */
    private void findViews() {

        leftLeg = parent.findViewById(R.id.iv_left_leg);
        rightLeg = parent.findViewById(R.id.iv_right_leg);
        mouth = parent.findViewById(R.id.iv_mouth);
        eye = parent.findViewById(R.id.iv_eye);
        feetJump = parent.findViewById(R.id.feet_jump);
        body = parent.findViewById(R.id.iv_body);

        createLegAnimations();
        startLegs();
    }

    /**
     * Timeline: after a 200 ms wait the parent rises 50dp in 300 ms, then slides 60dp right at
     * that height in 200 ms, then drops from -50dp to +30dp in 300 ms. Each step starts where the
     * previous one ended, and fillAfter holds each end pose, so there is no visible snap between
     * steps.
     */
    private void jump() {
        // Pause leg animations
        hideLegs();

        // Jump up
        Animation upTransAnim = new TranslateAnimation(0, 0, 0, -Dimens.dpToPx(
                parent.getContext(), 50));
        upTransAnim.setDuration(300);
        upTransAnim.setStartOffset(200);
        upTransAnim.setFillAfter(true);

        // Slide right
        Animation rightTransAnim = new TranslateAnimation(0, Dimens.dpToPx(parent
                .getContext(), 60), -Dimens.dpToPx(parent.getContext(), 50), -Dimens
                .dpToPx(parent.getContext(), 50));
        rightTransAnim.setDuration(200);
        rightTransAnim.setFillAfter(true);

        // Down
        Animation downTransAnim = new TranslateAnimation(Dimens.dpToPx(
                parent.getContext(), 60), Dimens.dpToPx(parent.getContext(), 60),
                -Dimens.dpToPx(parent.getContext(), 50), Dimens.dpToPx(parent
                .getContext(), 30));
        downTransAnim.setDuration(300);
        downTransAnim.setFillAfter(true);

        // Listen for jump up completion
        upTransAnim.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                parent.startAnimation(rightTransAnim);
            }
        });

        // Listen for sideways slide completion
        rightTransAnim.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                parent.startAnimation(downTransAnim);
            }
        });

        // Listen for jump down completion
        downTransAnim.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                // Clears the animation offset and moves the real margins to the landing spot.
                // Starting from layEgg's margins, left is centerX - 55dp + 60dp = centerX + 5dp.
                // Top is centerY - 102dp + 30dp = centerY - 72dp, which is 0.6 of the 120dp
                // height. The right and bottom margins shift the same way.
                parent.clearAnimation();

                // The cast needs FrameLayout parameters on the parent; layEgg sets exactly that
                // type before jumping.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) parent
                        .getLayoutParams();
                params.setMargins(
                        centerX + Dimens.dpToPx(parent.getContext(), 5),
                        (int) (centerY - height * 0.6),
                        centerX + Dimens.dpToPx(parent.getContext(), 115),
                        (int) (centerY + height * 0.4));
                parent.setLayoutParams(params);

                // Set mouth and eye to default
                mouth.setImageResource(R.drawable.mouth);
                eye.setImageResource(R.drawable.eye);

                // Show the walking legs again
                showLegs();
            }
        });

        // Start the jump chain
        parent.startAnimation(upTransAnim);

        // Set mouth and eye to jump position
        mouth.setImageResource(R.drawable.mouth_open);
        eye.setImageResource(R.drawable.eye_close);
    }

    public int getType() {
        return type;
    }

    /**
     * Types 5 and 6 reuse the red and plain leg images of types 2 and 1, and differ only in their
     * bodies.
     */
    public void setType(int type) {
        this.type = type;

        switch (this.type) {
            case 1:
                feetJump.setImageResource(R.drawable.feet_jump);
                body.setImageResource(R.drawable.main);
                leftLeg.setImageResource(R.drawable.foot);
                rightLeg.setImageResource(R.drawable.foot);
                break;
            case 2:
                feetJump.setImageResource(R.drawable.leg_red_jump);
                body.setImageResource(R.drawable.chicken_body_r);
                leftLeg.setImageResource(R.drawable.leg_red);
                rightLeg.setImageResource(R.drawable.leg_red);
                break;
            case 3:
                feetJump.setImageResource(R.drawable.leg_green_jump);
                body.setImageResource(R.drawable.chicken_body_y);
                leftLeg.setImageResource(R.drawable.leg_green);
                rightLeg.setImageResource(R.drawable.leg_green);
                break;
            case 4:
                feetJump.setImageResource(R.drawable.leg_yellow_jump);
                body.setImageResource(R.drawable.chicken_body_g);
                leftLeg.setImageResource(R.drawable.leg_yellow);
                rightLeg.setImageResource(R.drawable.leg_yellow);
                break;
            case 5:
                feetJump.setImageResource(R.drawable.leg_red_jump);
                body.setImageResource(R.drawable.chicken_body_c);
                leftLeg.setImageResource(R.drawable.leg_red);
                rightLeg.setImageResource(R.drawable.leg_red);
                break;
            case 6:
                feetJump.setImageResource(R.drawable.feet_jump);
                body.setImageResource(R.drawable.chicken_body_h);
                leftLeg.setImageResource(R.drawable.foot);
                rightLeg.setImageResource(R.drawable.foot);
                break;
            default:
                break;
        }

    }

    /**
     * Makes the parent 110 by 120dp, with x as its horizontal centre and bottom 85% of the way
     * down, so its top sits 102dp above bottom. The egg layer is found through the parent's own
     * parent, which must be a ViewGroup. The result comes straight from Egg, which decides
     * goldenness in its constructor.
     */
    public boolean layEgg(int x, int bottom) {

        width = Dimens.dpToPx(parent.getContext(), 110);
        height = Dimens.dpToPx(parent.getContext(), 120);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
                height);
        this.centerX = x;
        this.centerY = bottom;

        // Place the chicken view over the given point
        params.setMargins(x - width / 2, (int) (bottom - 0.85 * height),
                x + width / 2, (int) (bottom + 0.15 * height));
        parent.setLayoutParams(params);

        // Lay the egg
        ViewGroup eggLayer = ((ViewGroup) parent.getParent())
                .findViewById(R.id.bg_egg);
        // The egg's top sits 30dp above the given bottom and is centred on x. The egg takes the
        // current type, which sets its colour and its hatchling.
        Egg egg = new Egg(eggLayer, x,
                (bottom - Dimens.dpToPx(parent.getContext(), 30)),
                type);

        jump();

        return egg.isGolden();
    }

    /**
     * The left leg starts going down while the right goes up, so the legs move out of step. They
     * keep looping only while the animations still have their listeners.
     */
    public void startLegs() {
        leftLeg.startAnimation(leftLegDown);
        rightLeg.startAnimation(rightLegUp);
    }
}
