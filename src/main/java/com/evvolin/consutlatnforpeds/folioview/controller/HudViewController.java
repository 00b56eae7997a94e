/*
 * Shows and hides the activity's action bar and tracks whether it is shown, with startHudTimer
 * scheduling a hide after HUD_TIMEOUT_MS. The constructor titles the bar with the folio's title
 * and enables the up arrow; a missing action bar is tolerated everywhere.
 */
package com.evvolin.consutlatnforpeds.folioview.controller;

import android.app.ActionBar;
import android.app.Activity;

import com.evvolin.consutlatnforpeds.model.Folio;
import com.evvolin.consutlatnforpeds.utils.concurrent.ThreadUtils;

/**
 * The HUD is the action bar, titled with the folio's title. FolioActivity makes the window full
 * screen while it is hidden.
 */
public class HudViewController {
    /**
     * Delay in milliseconds before the hide posted by startHudTimer runs.
     */
    static final long HUD_TIMEOUT_MS = 3000;

    private final Activity _activity;
    private final ThreadUtils _threadUtils;
    /**
     * Tracks the last show or hide call rather than querying the action bar; true at start.
     */
    private boolean _hudVisible = true;

    private final Runnable _hideHudRunnable = new Runnable() {
        @Override
        public void run() {
            hideHud();
        }
    };

    HudViewController(Activity activity, Folio folio, ThreadUtils threadUtils) {
        _activity = activity;
        _threadUtils = threadUtils;
        final ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(folio.getTitle());
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Does not start the timer; callers call startHudTimer when the HUD should vanish again.
     */
    public void showHud() {
        _hudVisible = true;
        final ActionBar actionBar = _activity.getActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    public void hideHud() {
        // Cancels a pending timed hide, so hiding by hand leaves no timer to fire later.
        _threadUtils.removeUiThreadRunnable(_hideHudRunnable);
        _hudVisible = false;
        final ActionBar actionBar = _activity.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public boolean hudIsVisible() {
        return _hudVisible;
    }

    /**
     * Hides the HUD again after a few seconds.
     */
    public void startHudTimer() {
        _threadUtils.postOnUiThread(_hideHudRunnable, HUD_TIMEOUT_MS, true);
    }
}
