/*
 * Counts the holders of one bitmap and recycles it when the last holder releases.
 */
package com.evvolin.consutlatnforpeds.image;

import android.graphics.Bitmap;

/**
 * The counted bitmap of a PDF page response: it starts with the one reference of its response,
 * and the bitmap is recycled when that is released.
 */
public class RefCountedPdfBitmap {
    private final Bitmap _bitmap;
    private int _count = 1;

    public RefCountedPdfBitmap(Bitmap bitmap) {
        _bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return _bitmap;
    }

    public synchronized void release() {
        // Starting at 1, the first release recycles the bitmap; later releases find 0 and do
        // nothing, so it is recycled only once.
        if (_count > 0 && --_count == 0) {
            _bitmap.recycle();
        }
    }
}
