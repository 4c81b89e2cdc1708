/*
 * Game screen that wraps the chicken view in a ChickenAnimator, restores the chicken type and the
 * sound switch from ConfigStore, and routes input to the animator and to SoundManager. A press on
 * the egg layer asks the animator to lay an egg at the touch point, and its boolean answer picks
 * which crow plays. The settings dialog writes each change straight to ConfigStore and commits it,
 * so the next start reads the same type and sound choice. onDestroy releases the sounds.
 */
package com.dalrario.games.happychickenmoon;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dalrario.games.happychickenmoon.helpers.SettingDialog;
import com.dalrario.games.happychickenmoon.helpers.SoundManager;
import com.dalrario.games.happychickenmoon.settings.ConfigStore;
import com.dalrario.games.happychickenmoon.widgets.ChickenAnimator;

import java.util.Random;

/**
 * The game screen: a touch lays an egg there, a tap on the chicken makes it cluck, and the button
 * opens the settings.
 */
public class MainActivity extends Activity {

    ChickenAnimator chicken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewGroup chickenView = findViewById(R.id.chicken);
        chicken = new ChickenAnimator(chickenView);
        // Type 1 when none is stored; the next-chicken button cycles it through 1 to 6.
        chicken.setType(ConfigStore.readInt("type", 1));

        // Enabled or disabled before playStart, because a disabled manager plays nothing.
        SoundManager.getInstance().setEnabled(this, ConfigStore.readBoolean("sound", true));
        SoundManager.getInstance().playStart();

        findViewById(R.id.bg_egg).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press lays an egg. Returning true for every action keeps the rest of
                // the gesture on this view.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (chicken.layEgg((int) event.getX(), (int) event.getY())) {
                        SoundManager.getInstance().playCrowEasterEgg();
                    } else {
                        SoundManager.getInstance().playCrow();
                    }
                }
                return true;
            }
        });

        chickenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values 0, 1 and 2 each pick one of the three clucks, so each plays on about
                // a third of taps.
                switch (new Random().nextInt(3)) {
                    case 0:
                        SoundManager.getInstance().playChicken1();
                        break;
                    case 1:
                        SoundManager.getInstance().playChicken2();
                        break;
                    default:
                        SoundManager.getInstance().playChicken3();
                        break;
                }
            }
        });

        findViewById(R.id.btn_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettings();
            }
        });
    }

    private void showSettings() {
        Dialog dialog = SettingDialog.createSettingDialog(this, true);

        CheckBox sound = dialog.findViewById(R.id.cb_sound);
        // The box is set before the listener is attached, so this initial sync does not trigger a
        // write.
        sound.setChecked(ConfigStore.readBoolean("sound", true));
        sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ConfigStore.writeBoolean("sound", isChecked);
                ConfigStore.commit();
                SoundManager.getInstance().setEnabled(MainActivity.this, isChecked);
            }
        });

        dialog.findViewById(R.id.btn_next_chicken).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles through 1 to 6: type 3 gives 3 % 6 + 1 = 4, and type 6 wraps to 6 % 6 + 1
                // = 1.
                chicken.setType(chicken.getType() % 6 + 1);
                ConfigStore.writeInt("type", chicken.getType());
                ConfigStore.commit();
            }
        });

        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Frees the sound pool before the activity goes. After release, play calls do nothing.
        SoundManager.getInstance().release();
        super.onDestroy();
    }
}
