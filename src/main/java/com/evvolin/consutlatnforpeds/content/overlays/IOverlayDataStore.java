/*
 * Declares a store of per-overlay state looked up by overlay id, so views rebuilt for the same
 * article can restore what they showed.
 */
package com.evvolin.consutlatnforpeds.content.overlays;

/**
 * The state of an article's overlays (e.g. the state a multi-state overlay shows), kept by overlay
 * id while the article's views are rebuilt.
 */
public interface IOverlayDataStore {
    Object getOverlayState(String overlayId);

    void setOverlayState(String overlayId, Object state);
}
