/*
 * FolioXmlReader fills these from asset and pdfThumbnail children; a child without orientation
 * sets both orientations.
 */
package com.evvolin.consutlatnforpeds.foliomodel;

/**
 * An image per orientation; a PDF image may have a raster thumbnail shown until it is drawn.
 */
public class ImageOverlay extends Overlay {
    public Asset portraitAsset = null;
    public Asset landscapeAsset = null;
    public Asset portraitPdfThumbnail = null;
    public Asset landscapePdfThumbnail = null;
}
