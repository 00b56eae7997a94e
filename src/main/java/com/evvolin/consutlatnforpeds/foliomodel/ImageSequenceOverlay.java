/*
 * FolioXmlReader appends each asset child to images in document order; fps, loop and autoStart
 * come from same-named attributes.
 */
package com.evvolin.consutlatnforpeds.foliomodel;

import java.util.ArrayList;
import java.util.List;

/**
 * Images shown in turn, fps a second, from the first again when loop is set.
 */
public class ImageSequenceOverlay extends Overlay {
    public final List<Asset> images = new ArrayList<Asset>();
    public int fps = 10;
    public boolean loop = false;
    public boolean autoStart = true;
}
