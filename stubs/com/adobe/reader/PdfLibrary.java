package com.adobe.reader;

import android.content.Context;

/**
 * Stand-in for the PDF library, which is outside code that cannot be had here. It renders
 * nothing of the PDF itself.
 */
public class PdfLibrary {
    private final Context _context;

    public PdfLibrary(Context context) {
        _context = context;
    }
}
