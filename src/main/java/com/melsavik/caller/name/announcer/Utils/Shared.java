package com.melsavik.caller.name.announcer.Utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Keeps values that other parts of the app read from the default shared preferences.
 */
public class Shared {
    private static final Shared instance = new Shared();

    private Shared() {
    }

    public static Shared getInstance() {
        return instance;
    }

    public void saveBooleanToPreferences(String key, boolean value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }
}
