/*
 * Holds one overlay together with a switch that silences its log lines. ButtonOverlayView exposes
 * its tracker through getTracker, so code that holds the view can switch the tracker off.
 */
package com.evvolin.consutlatnforpeds.analytics.overlays;

import com.evvolin.consutlatnforpeds.debug.log.DpsLog;
import com.evvolin.consutlatnforpeds.debug.log.DpsLogCategory;
import com.evvolin.consutlatnforpeds.foliomodel.Overlay;

/**
 * Records the events of one overlay in the log. An overlay whose events another one tracks (a
 * hyperlink shown as a button) turns its own tracking off.
 */
public class OverlayTracker {
    private final Overlay _overlay;
    /**
     * Starts on; only setOwnTrackingEnabled changes it.
     */
    private boolean _ownTrackingEnabled = true;

    public OverlayTracker(Overlay overlay) {
        _overlay = overlay;
    }

    public void setOwnTrackingEnabled(boolean enabled) {
        _ownTrackingEnabled = enabled;
    }

    /**
     * Logs the event when tracking is on.
     */
    public void trackEvent(String event) {
        if (_ownTrackingEnabled) {
            // The line names the overlay's id and its runtime class, e.g. "Overlay <id>
            // (ButtonOverlay): click".
            DpsLog.i(DpsLogCategory.OVERLAYS, "Overlay %s (%s): %s", _overlay.id, _overlay.getClass().getSimpleName(), event);
        }
    }
}
