package com.adobe.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;

/**
 * Stand-in for the PDF library, which is outside code that cannot be had here. It renders
 * nothing of the PDF itself: every page it draws is blank (white), at the size of the bitmap it
 * is given.
 */
public class PdfLibrary {
    public static final int STATUS_OK = 0;
    public static final int STATUS_ERROR = 1;

    public PdfLibrary(Context context) {
    }

    /**
     * Draws page pageNum (0-based) of the file into target. STATUS_ERROR for a file that cannot be
     * read or a negative page number.
     */
    public int drawPage(String filePath, int pageNum, Bitmap target) {
        if (filePath == null || !new File(filePath).canRead() || pageNum < 0) {
            return STATUS_ERROR;
        }
        target.eraseColor(Color.WHITE);
        return STATUS_OK;
    }
}
