/*
 * readOrientations maps a missing or "both" orientation to BOTH.
 */
package com.evvolin.consutlatnforpeds.foliomodel;

/**
 * The orientations a folio can be shown in. NONE: a manifest naming no known orientation.
 */
public enum SupportedOrientations {
    PORTRAIT_ONLY,
    LANDSCAPE_ONLY,
    BOTH,
    NONE
}
