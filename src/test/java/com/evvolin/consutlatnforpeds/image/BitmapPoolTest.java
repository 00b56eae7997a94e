/*
 * Checks that BitmapPool reuses bitmaps by size, recycles the oldest one once its byte limit is
 * passed, and recycles immutable bitmaps instead of keeping them.
 */
package com.evvolin.consutlatnforpeds.image;

import android.graphics.Bitmap;

import com.evvolin.consutlatnforpeds.utils.BitmapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BitmapPoolTest {
    @Test
    public void reusesBitmapsOfTheSameSizeAndRecyclesTheOldestPastItsLimit() {
        BitmapPool pool = new BitmapPool(new BitmapUtils());
        // 1024 x 1024 x 4 bytes: four of them fill the 16 MB pool.
        Bitmap[] bitmaps = new Bitmap[5];
        for (int i = 0; i < bitmaps.length; i++) {
            bitmaps[i] = Bitmap.createBitmap(1024, 1024, Bitmap.Config.ARGB_8888);
            pool.put(bitmaps[i]);
        }
        // The fifth 4 MB bitmap brings the total to 20 MB, so the first one added is recycled and
        // the second is the oldest still kept.
        assertTrue(bitmaps[0].isRecycled());
        assertFalse(bitmaps[1].isRecycled());
        // No pooled bitmap is 10 by 10, so take returns null rather than one of another size.
        assertNull(pool.take(10, 10));
        assertSame(bitmaps[1], pool.take(1024, 1024));

        Bitmap immutable = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false);
        pool.put(immutable);
        // An immutable copy cannot be drawn into, so put recycles it at once.
        assertTrue(immutable.isRecycled());
    }
}
