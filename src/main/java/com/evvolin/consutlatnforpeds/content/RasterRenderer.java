/*
 * Renders by decoding the whole file and ignores the requested size, so the bitmap comes at the
 * image's own dimensions. The last bitmap is kept until the next render or a release hands it back
 * to the factory.
 */
package com.evvolin.consutlatnforpeds.content;

import android.graphics.Bitmap;

import com.evvolin.consutlatnforpeds.image.BitmapFactory;

import java.io.File;

/**
 * Decodes a raster image file through the pooling BitmapFactory.
 */
class RasterRenderer implements Renderer {
    private final File _file;
    private final BitmapFactory _bitmapFactory;
    private Bitmap _bitmap = null;

    RasterRenderer(File file, BitmapFactory bitmapFactory) {
        _file = file;
        _bitmapFactory = bitmapFactory;
    }

    @Override
    public synchronized Bitmap render(int width, int height) {
        release();
        _bitmap = _bitmapFactory.decodeFile(_file.getAbsolutePath());
        return _bitmap;
    }

    @Override
    public synchronized void release() {
        if (_bitmap != null) {
            // Returned through the factory rather than recycled directly, so the factory decides
            // what becomes of the bitmap.
            _bitmapFactory.recycle(_bitmap);
            _bitmap = null;
        }
    }
}
