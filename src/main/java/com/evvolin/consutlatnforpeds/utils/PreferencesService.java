/*
 * Reads and writes booleans in the app's default shared preferences. The key is looked up from its
 * string resource id on every call.
 */
package com.evvolin.consutlatnforpeds.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's preferences. Keys are string resources.
 */
@Singleton
public class PreferencesService {
    private final Context _context;

    @Inject
    public PreferencesService(Context context) {
        _context = context;
    }

    public boolean getBoolean(int keyResId, boolean defaultValue) {
        return getPreferences().getBoolean(_context.getString(keyResId), defaultValue);
    }

    public void setBoolean(int keyResId, boolean value) {
        // apply writes to disk in the background, but getBoolean sees the new value at once
        // through the shared in-memory preferences.
        getPreferences().edit().putBoolean(_context.getString(keyResId), value).apply();
    }

    private SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(_context);
    }
}
