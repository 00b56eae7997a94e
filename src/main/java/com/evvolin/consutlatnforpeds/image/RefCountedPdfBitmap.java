package com.evvolin.consutlatnforpeds.image;

/**
 * The counted bitmap of a PDF page response.
 */
public class RefCountedPdfBitmap {
}
