/*
 * Robolectric tests that drive MainActivity through a paused Choreographer, moving the main looper
 * clock in 15 ms steps so animations advance only when a test asks. Each test calls start before
 * it touches anything: start builds the activity and lets one frame lay it out. touch then sends a
 * press to the egg layer and returns that layer's newest child. Assertions compare drawable
 * resource ids on image views and read playback records from the pool that SoundManagerTest.pool
 * exposes.
 */
package com.dalrario.games.happychickenmoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalrario.games.happychickenmoon.helpers.Dimens;
import com.dalrario.games.happychickenmoon.helpers.SoundManagerTest;
import com.dalrario.games.happychickenmoon.settings.ConfigStore;
import com.dalrario.games.happychickenmoon.widgets.ChickenView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity;
    /**
     * The egg layer; laid eggs and hatched chicks appear here as its children.
     */
    ViewGroup eggs;

    @Before
    public void pauseFrames() {
        // The legs walk for ever, so frames come only as the tests move the clock.
        ShadowChoreographer.setPaused(true);
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        eggs = activity.findViewById(R.id.bg_egg);
        // The first frame attaches and lays out the window, as before any real touch.
        idle(15);
    }

    private ImageView touch(int x, int y) {
        long now = SystemClock.uptimeMillis();
        eggs.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The last child is the egg this touch has just laid.
        return (ImageView) eggs.getChildAt(eggs.getChildCount() - 1);
    }

    /**
     * Moves the clock a frame at a time, since a paused Choreographer draws one frame per move.
     */
    private void idle(long millis) {
        // Rounds up to whole frames: 1100 ms runs 74 steps, 1110 ms in all, while 15 ms runs one
        // step.
        for (long time = 0; time < millis; time += 15) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15));
        }
    }

    private int dp(int dp) {
        return Dimens.dpToPx(activity, dp);
    }

    private static int image(ImageView view) {
        // The resource id the drawable was loaded from, so it can be compared with R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static int image(View parent, int id) {
        return image(parent.findViewById(id));
    }

    @Test
    public void startShowsWalkingChickenAndPlaysStart() {
        start();
        idle(500);
        View leg = activity.findViewById(R.id.iv_left_leg);
        assertFalse(leg.getAnimation().hasEnded());
        assertTrue(SoundManagerTest.pool().wasResourcePlayed(R.raw.start));
    }

    @Test
    public void touchLaysEggAndChickenJumpsToTheRight() {
        start();
        View chicken = activity.findViewById(R.id.chicken);
        ImageView egg = touch(200, 300);
        assertEquals(1, eggs.getChildCount());
        // During the jump the left margin sits 55dp left of the touch: at density 2 that is 200 -
        // 110 = 90.
        assertEquals(200 - dp(55), ((FrameLayout.LayoutParams) chicken.getLayoutParams()).leftMargin);
        assertEquals(View.VISIBLE, chicken.findViewById(R.id.feet_jump).getVisibility());

        idle(1100);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) chicken.getLayoutParams();
        // After landing, the chicken sits 5dp right of the touch point and 72dp above it.
        assertEquals(200 + dp(5), params.leftMargin);
        assertEquals(300 - dp(72), params.topMargin);
        View leg = chicken.findViewById(R.id.iv_left_leg);
        assertEquals(View.VISIBLE, leg.getVisibility());
        assertEquals(View.GONE, chicken.findViewById(R.id.feet_jump).getVisibility());
        assertFalse(leg.getAnimation().hasEnded());
        // About 3 in 100 eggs are golden at the default luck, and those crow differently.
        boolean golden = image(egg) != R.drawable.egg;
        assertTrue(SoundManagerTest.pool().wasResourcePlayed(golden ? R.raw.crow_easter_egg : R.raw.crow));
    }

    @Test
    public void eggBreaksHatchesAndChickWalksOff() {
        start();
        ImageView egg = touch(200, 300);
        int whole = image(egg);

        // The egg breaks within 12 s, which swaps its drawable and plays the born sound.
        idle(12000);
        assertNotEquals(whole, image(egg));
        assertTrue(SoundManagerTest.pool().wasResourcePlayed(R.raw.born));

        idle(1200);
        // After 1.2 s more the egg is gone and a single chick stands in its place.
        assertEquals(1, eggs.getChildCount());
        assertTrue(eggs.getChildAt(0) instanceof ChickenView);
        assertTrue(SoundManagerTest.pool().wasResourcePlayed(R.raw.wakeup));

        idle(6100);
        // 6.1 s later the chick has walked off and been removed, leaving the layer empty.
        assertEquals(0, eggs.getChildCount());
    }

    @Test
    public void goldenTypeOneEggBreaksGoldenAndHatchesGoldenChick() {
        start();
        // Written after start but before the touch, because luck is read when the egg is laid. At
        // 100 the egg is always golden.
        ConfigStore.writeInt("luck", 100);
        ConfigStore.commit();
        ImageView egg = touch(200, 300);
        assertEquals(R.drawable.egg_m, image(egg));
        assertTrue(SoundManagerTest.pool().wasResourcePlayed(R.raw.crow_easter_egg));

        idle(12000);
        assertEquals(R.drawable.egg_m_broken, image(egg));
        idle(1200);
        assertEquals(R.drawable.chicken_body_m, image(eggs.getChildAt(0), R.id.iv_body));
    }

    @Test
    public void settingsTurnSoundOffAndChangeChickenForNextStart() {
        start();
        activity.findViewById(R.id.btn_settings).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.cb_sound).performClick();
        assertFalse(ConfigStore.readBoolean("sound", true));
        touch(200, 300);
        // With sound off the manager holds no pool, so the crow for this touch cannot play.
        assertNull(SoundManagerTest.pool());

        dialog.findViewById(R.id.btn_next_chicken).performClick();
        View chicken = activity.findViewById(R.id.chicken);
        // Next chicken moves type 1 to 2 and swaps the body, leg and jump-feet drawables together.
        assertEquals(R.drawable.chicken_body_r, image(chicken, R.id.iv_body));
        assertEquals(R.drawable.leg_red, image(chicken, R.id.iv_left_leg));
        assertEquals(R.drawable.leg_red_jump, image(chicken, R.id.feet_jump));

        // A fresh activity reads the stored type, so the choice survives a restart.
        start();
        assertEquals(R.drawable.chicken_body_r, image(activity.findViewById(R.id.chicken), R.id.iv_body));
    }
}
