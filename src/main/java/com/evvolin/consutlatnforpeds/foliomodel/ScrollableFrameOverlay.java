/*
 * Content larger than the bounds, scrolled inside them; the asset's dimension is the content size.
 */
package com.evvolin.consutlatnforpeds.foliomodel;

/**
 * Content larger than the bounds, scrolled inside them. The asset's dimension is the content size.
 */
public class ScrollableFrameOverlay extends Overlay {
    public RasterAsset portraitAsset = null;
    public RasterAsset landscapeAsset = null;
}
