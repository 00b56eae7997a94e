/*
 * Names the areas that log through DpsLog; each constant's name becomes the log tag.
 */
package com.evvolin.consutlatnforpeds.debug.log;

/**
 * The log categories; each is used as the tag of its log lines.
 */
public enum DpsLogCategory {
    ACTIVITY,
    DATABASE,
    DOWNLOAD,
    FOLIO_CONTROLLER,
    FOLIO_PROCESSING,
    FOLIO_VIEW,
    FOLIO_VIEWMODEL,
    JS_BRIDGE,
    NETWORK,
    OVERLAYS,
    WEBVIEW
}
