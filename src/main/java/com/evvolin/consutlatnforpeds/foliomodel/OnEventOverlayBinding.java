/*
 * Pairs an event type, only CLICK so far, with the link action run on it.
 */
package com.evvolin.consutlatnforpeds.foliomodel;

/**
 * Runs its action when the event of its type happens on the overlay.
 */
public class OnEventOverlayBinding {
    public enum Type {
        CLICK
    }

    public final Type type;
    public OpenLinkAction action = null;

    public OnEventOverlayBinding(Type type) {
        this.type = type;
    }
}
