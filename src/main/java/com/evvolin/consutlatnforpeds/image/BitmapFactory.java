/*
 * Decodes image files for display, first trying to decode into a pooled bitmap of the same size.
 * Every bitmap handed out is tracked by identity. recycle therefore pools only bitmaps this
 * factory produced, each one once, and releaseResources can recycle all of them.
 */
package com.evvolin.consutlatnforpeds.image;

import android.graphics.Bitmap;

import com.evvolin.consutlatnforpeds.debug.log.DpsLog;
import com.evvolin.consutlatnforpeds.debug.log.DpsLogCategory;
import com.evvolin.consutlatnforpeds.utils.BitmapUtils;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Decodes image files, reusing the memory of pooled bitmaps of the same size. A bitmap handed
 * out goes back to the pool with recycle once it is no longer shown.
 */
@Singleton
public class BitmapFactory {
    private final BitmapUtils _bitmapUtils;
    private final BitmapPool _bitmapPool;
    /**
     * An identity set: bitmaps are compared by reference, never by equals.
     */
    private final Set<Bitmap> _inUse = Collections.newSetFromMap(new IdentityHashMap<Bitmap, Boolean>());

    @Inject
    public BitmapFactory(BitmapUtils bitmapUtils, BitmapPool bitmapPool) {
        _bitmapUtils = bitmapUtils;
        _bitmapPool = bitmapPool;
    }

    /**
     * The decoded file, or null if it cannot be decoded.
     */
    public Bitmap decodeFile(String path) {
        final android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
        // The first pass reads only the size, to find a pooled bitmap of that size; no pixels are
        // allocated.
        bounds.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, bounds);
        // A missing or unreadable file leaves the width or height at zero or below.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            DpsLog.w(DpsLogCategory.OVERLAYS, "BitmapFactory cannot decode %s", path);
            return null;
        }
        // Null when no pooled bitmap has exactly this width and height; the decode then uses new
        // memory.
        final Bitmap reusable = _bitmapPool.take(bounds.outWidth, bounds.outHeight);
        Bitmap bitmap;
        try {
            bitmap = android.graphics.BitmapFactory.decodeFile(path, _bitmapUtils.createOptionsToRecycle(reusable, 1));
        } catch (IllegalArgumentException e) {
            // The pooled bitmap did not fit this image after all: decode into new memory.
            if (reusable != null) {
                reusable.recycle();
            }
            bitmap = android.graphics.BitmapFactory.decodeFile(path, _bitmapUtils.createOptionsToRecycle(null, 1));
        }
        // A failed decode gives null and is not tracked.
        if (bitmap != null) {
            synchronized (_inUse) {
                _inUse.add(bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Takes back a bitmap this factory decoded: it goes to the pool.
     */
    public void recycle(Bitmap bitmap) {
        synchronized (_inUse) {
            // Null, a bitmap from elsewhere, or one already returned is ignored, so each bitmap
            // enters the pool only once.
            if (bitmap == null || !_inUse.remove(bitmap)) {
                return;
            }
        }
        // Pooled outside the _inUse lock, since only the removal needs it.
        _bitmapPool.put(bitmap);
    }

    /**
     * Empties the pool; with force also recycles the bitmaps still handed out (their views are
     * gone).
     */
    public void releaseResources(boolean force) {
        // The pool's bitmaps are always recycled; handed-out ones stay alive unless force is set.
        _bitmapPool.clear();
        if (force) {
            synchronized (_inUse) {
                for (Bitmap bitmap : _inUse) {
                    bitmap.recycle();
                }
                _inUse.clear();
            }
        }
    }
}
