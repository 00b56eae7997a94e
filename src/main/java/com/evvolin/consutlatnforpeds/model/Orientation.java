/*
 * The two orientations in which article pages are described and shown.
 */
package com.evvolin.consutlatnforpeds.model;

public enum Orientation {
    PORTRAIT,
    LANDSCAPE
}
