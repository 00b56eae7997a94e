/*
 * Vertical justification, with TOP as its only value.
 */
package com.evvolin.consutlatnforpeds.foliomodel;

public enum VerticalJustification {
    TOP
}
