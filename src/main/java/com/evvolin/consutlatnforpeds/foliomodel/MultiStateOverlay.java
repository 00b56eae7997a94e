/*
 * FolioXmlReader adds one State per state child in document order, reading each state's overlays
 * recursively, so a state may hold another multistate; initialState, autoplay, delay and loop come
 * from same-named attributes.
 */
package com.evvolin.consutlatnforpeds.foliomodel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of its states at a time; a state holds overlays whose bounds are relative to this
 * overlay. With autoplay the states follow each other every delay milliseconds.
 */
public class MultiStateOverlay extends Overlay {
    public final List<State> states = new ArrayList<State>();
    public int initialState = 0;
    public boolean autoplay = false;
    public int delay = 2000;
    public boolean loop = false;

    /**
     * One state: an optional id and the overlays shown while it is current.
     */
    public static class State {
        public String id = null;
        public final List<Overlay> overlays = new ArrayList<Overlay>();
    }
}
