/*
 * Its fields take only raster assets; a PDF asset child makes the reflective field set throw.
 */
package com.evvolin.consutlatnforpeds.foliomodel;

/**
 * An image larger than the bounds, panned inside them; it starts centred.
 */
public class ImagePanOverlay extends Overlay {
    public RasterAsset portraitAsset = null;
    public RasterAsset landscapeAsset = null;
}
