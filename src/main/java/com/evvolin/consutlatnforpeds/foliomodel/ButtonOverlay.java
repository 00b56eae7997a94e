/*
 * FolioXmlReader fills the images from normalAsset and downAsset children, setting both
 * orientations when a child names none, and adds one CLICK binding per click child.
 */
package com.evvolin.consutlatnforpeds.foliomodel;

import java.util.ArrayList;
import java.util.List;

/**
 * A button: its normal and down images per orientation, and what its events do.
 */
public class ButtonOverlay extends Overlay {
    public Asset portraitNormalAsset = null;
    public Asset landscapeNormalAsset = null;
    public Asset portraitDownAsset = null;
    public Asset landscapeDownAsset = null;
    /**
     * Kept in document order; the list itself is fixed, only its contents change.
     */
    public final List<OnEventOverlayBinding> bindings = new ArrayList<OnEventOverlayBinding>();

    public ButtonOverlay(String id) {
        super(id);
    }
}
