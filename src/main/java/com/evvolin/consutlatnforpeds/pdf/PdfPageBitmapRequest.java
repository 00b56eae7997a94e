package com.evvolin.consutlatnforpeds.pdf;

import android.graphics.Rect;

import com.evvolin.consutlatnforpeds.foliomodel.Dimension;
import com.evvolin.consutlatnforpeds.foliomodel.HorizontalJustification;
import com.evvolin.consutlatnforpeds.foliomodel.ScalingBehavior;
import com.evvolin.consutlatnforpeds.foliomodel.VerticalJustification;

/**
 * Mutable holder. Page -1 and the null fields mean unset until the caller fills them. Zoom 1.0
 * means unscaled, and placement defaults to the top left.
 */
public class PdfPageBitmapRequest
{
  public String filePath = null;
  public int pageNum = -1;
  public double zoomLevel = 1.0;
  public double anchorZoomLevel = 1.0;
  public Rect srcRect = null;
  //declaredSize is the size of the bitmap to be returned
  public Dimension declaredSize = null;
  public Dimension windowSize = null;
  //viewport (or clip) rect, which is where in the view to place the bitmap
  //the scaled/cropped rect will be clipped to if it is larger than this
  public Rect viewportRect = null;
  public boolean isOverlay = false;
  public ScalingBehavior scalingBehavior = null;
  public HorizontalJustification horizontalJustification = HorizontalJustification.LEFT;
  public VerticalJustification verticalJustification = VerticalJustification.TOP;
}
