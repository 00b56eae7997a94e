package com.evvolin.consutlatnforpeds.content;

import android.graphics.Bitmap;

/**
 * Draws one asset of an article into a bitmap.
 */
public interface Renderer {
    /**
     * The asset drawn at width x height (a raster image comes at its own size); null if it cannot
     * be drawn. The bitmap of an earlier call is released first.
     */
    Bitmap render(int width, int height);

    /**
     * Gives back the bitmap of the last render; it must no longer be shown.
     */
    void release();
}
