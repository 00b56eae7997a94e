/*
 * An enum with no constants, so no value of it can exist.
 */
package com.evvolin.consutlatnforpeds.foliomodel;

public enum ScalingBehavior {
}
