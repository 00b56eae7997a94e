/*
 * Keeps mutable bitmaps to decode into again, oldest first in a list, with a running total of
 * their estimated sizes. put adds at the end and recycles from the front until the total is back
 * under MAX_SIZE_IN_BYTES; take removes the first exact size match. All methods lock the instance.
 */
package com.evvolin.consutlatnforpeds.image;

import android.graphics.Bitmap;

import com.evvolin.consutlatnforpeds.utils.BitmapUtils;

import java.util.Iterator;
import java.util.LinkedList;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Bitmaps no longer shown, kept to be decoded into again. The pool keeps at most MAX_SIZE_IN_BYTES
 * (estimated); the oldest bitmaps are recycled to make room.
 */
@Singleton
public class BitmapPool {
    /**
     * 16 MiB, that is 16,777,216 bytes.
     */
    static final int MAX_SIZE_IN_BYTES = 16 * 1024 * 1024;

    private final BitmapUtils _bitmapUtils;
    private final LinkedList<Bitmap> _bitmaps = new LinkedList<Bitmap>();
    private int _sizeInBytes = 0;

    @Inject
    public BitmapPool(BitmapUtils bitmapUtils) {
        _bitmapUtils = bitmapUtils;
    }

    /**
     * Adds a mutable bitmap to the pool; one that cannot be reused is recycled at once.
     */
    public synchronized void put(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // Only mutable bitmaps can be decoded into, and one larger than the whole limit could
        // never fit.
        if (!bitmap.isMutable() || sizeOf(bitmap) > MAX_SIZE_IN_BYTES) {
            bitmap.recycle();
            return;
        }
        _bitmaps.addLast(bitmap);
        _sizeInBytes += sizeOf(bitmap);
        // E.g. with bitmaps estimated at 6 MiB each, the third put reaches 18 MiB and recycles the
        // first, leaving 12 MiB.
        while (_sizeInBytes > MAX_SIZE_IN_BYTES) {
            final Bitmap oldest = _bitmaps.removeFirst();
            _sizeInBytes -= sizeOf(oldest);
            oldest.recycle();
        }
    }

    /**
     * Takes a pooled bitmap of exactly this size out of the pool; null if there is none.
     */
    public synchronized Bitmap take(int width, int height) {
        final Iterator<Bitmap> i = _bitmaps.iterator();
        while (i.hasNext()) {
            final Bitmap bitmap = i.next();
            if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
                i.remove();
                // The total drops with each removal, so later puts evict the right amount.
                _sizeInBytes -= sizeOf(bitmap);
                return bitmap;
            }
        }
        return null;
    }

    /**
     * Recycles every pooled bitmap.
     */
    public synchronized void clear() {
        for (Bitmap bitmap : _bitmaps) {
            bitmap.recycle();
        }
        _bitmaps.clear();
        _sizeInBytes = 0;
    }

    private int sizeOf(Bitmap bitmap) {
        return _bitmapUtils.getEstimatedBitmapSizeInBytes(bitmap.getWidth(), bitmap.getHeight());
    }
}
