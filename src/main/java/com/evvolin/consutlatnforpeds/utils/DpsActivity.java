/*
 * Keeps MainApplication's current activity pointing at the screen that is resumed.
 */
package com.evvolin.consutlatnforpeds.utils;

import android.app.Activity;

import com.evvolin.consutlatnforpeds.MainApplication;

/**
 * Base of the app's screens: the resumed one is the application's current activity.
 */
public class DpsActivity extends Activity {
    @Override
    protected void onResume() {
        super.onResume();
        MainApplication.setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The check stops a pausing screen from clearing the pointer when another screen has
        // already set itself there.
        if (MainApplication.getCurrentActivity() == this) {
            MainApplication.setCurrentActivity(null);
        }
    }
}
