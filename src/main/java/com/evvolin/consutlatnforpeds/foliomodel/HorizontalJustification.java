/*
 * Horizontal justification, with LEFT as its only value.
 */
package com.evvolin.consutlatnforpeds.foliomodel;

public enum HorizontalJustification {
    LEFT
}
