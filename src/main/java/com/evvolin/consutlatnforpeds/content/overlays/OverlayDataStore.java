/*
 * Keeps overlay states in a HashMap keyed by overlay id. Both methods are synchronized on the
 * store, so reads and writes from different threads don't interleave. A later set for the same id
 * replaces the earlier value, and an unknown id returns null.
 */
package com.evvolin.consutlatnforpeds.content.overlays;

import java.util.HashMap;
import java.util.Map;

/**
 * The overlay states of one article, in memory.
 */
public class OverlayDataStore implements IOverlayDataStore {
    private final Map<String, Object> _states = new HashMap<String, Object>();

    @Override
    public synchronized Object getOverlayState(String overlayId) {
        return _states.get(overlayId);
    }

    @Override
    public synchronized void setOverlayState(String overlayId, Object state) {
        _states.put(overlayId, state);
    }
}
