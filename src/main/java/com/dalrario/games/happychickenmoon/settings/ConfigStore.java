/*
 * Static wrapper over one shared-preferences file named "config": reads go straight to the
 * preferences, while writes are staged on a single shared editor and only saved by commit. init
 * must run before any other method, because both fields are null until then.
 */
package com.dalrario.games.happychickenmoon.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigStore {

    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    public static synchronized int readInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public static void init(Context context) {
        prefs = context.getSharedPreferences("config",
                Context.MODE_MULTI_PROCESS);
        editor = prefs.edit();
    }

    /**
     * Saves every staged write synchronously and reports whether saving succeeded.
     */
    public static synchronized boolean commit() {
        return editor.commit();
    }

    public static synchronized boolean readBoolean(String key,
                                                   boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public static synchronized void writeInt(String key, int value) {
        editor.putInt(key, value);
    }

    public static synchronized void writeBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
    }

}
