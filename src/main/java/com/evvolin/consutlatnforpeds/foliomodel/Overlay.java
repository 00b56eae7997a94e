/*
 * Every overlay type extends this; FolioXmlReader sets bounds from bounds children and other
 * fields from same-named attributes by reflection.
 */
package com.evvolin.consutlatnforpeds.foliomodel;

import android.graphics.Rect;

/**
 * Base of the overlays of an article page; bounds are per orientation and may be null where the
 * overlay is not shown.
 */
public class Overlay {
    public String id;
    public Rect portraitBounds = null;
    public Rect landscapeBounds = null;
    /**
     * Public so the attribute of that name on any overlay element sets it.
     */
    public String contentDescriptionForAutomation = null;

    public Overlay() {
    }

    public Overlay(String id) {
        this.id = id;
    }
}
