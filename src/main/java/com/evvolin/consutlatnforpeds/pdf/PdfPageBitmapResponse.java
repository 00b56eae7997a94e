/*
 * Carries the result for one page: a status code, the page number, a reference-counted bitmap and
 * the crop box.
 */
package com.evvolin.consutlatnforpeds.pdf;

import android.graphics.Rect;

import com.evvolin.consutlatnforpeds.image.RefCountedPdfBitmap;

public class PdfPageBitmapResponse
{
  public int status = -1;
  public int pageNum = -1;

  //This is a counted reference, CAUTION
  public RefCountedPdfBitmap refPdfBitmap = null;

  public Rect cropBox = null;
}
