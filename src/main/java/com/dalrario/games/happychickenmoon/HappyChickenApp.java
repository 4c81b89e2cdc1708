/*
 * Application entry point that readies ConfigStore when the process starts and exposes the running
 * instance statically; getLuckFactor reads ConfigStore afresh on every call.
 */
package com.dalrario.games.happychickenmoon;

import android.app.Application;

import com.dalrario.games.happychickenmoon.settings.ConfigStore;

public class HappyChickenApp extends Application {

    private static HappyChickenApp instance;

    public static HappyChickenApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // ConfigStore has to be ready before any activity or egg reads it.
        ConfigStore.init(this);
        // Set only after init, so getInstance returns null until onCreate has run.
        instance = this;
    }

    /**
     * The golden egg luck kept under "luck", 1 to 100; 1 when none is kept.
     */
    public int getLuckFactor() {
        return ConfigStore.readInt("luck", 1);
    }
}
