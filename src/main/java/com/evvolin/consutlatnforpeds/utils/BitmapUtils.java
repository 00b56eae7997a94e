package com.evvolin.consutlatnforpeds.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BitmapUtils
{
    @Inject
    public BitmapUtils()
    {

    }

    /**
     * Returns options to be used when creating a new Bitmap. When a Bitmap
     * is decoded using these options, it may reuse the memory taken up by
     * inBitmap, saving a new allocation.
     *
     * While no properties of inBitmap get updated, the bitmap passed in
     * must not be used once decoded as in inBitmap (i.e. it must be recycled).
     *
     * @param inBitmap Bitmap to be reused as the memory for decoding into,
     *                 may be null
     * @param inSampleSize Size to sample the rendered bitmap, 1 for full size,
     *                     2 for smaller size. Affects how much memory is used.
     * @return Options to pass into BitmapFactory decoders.
     */
    public BitmapFactory.Options createOptionsToRecycle(Bitmap inBitmap, int inSampleSize)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inBitmap =  inBitmap;
        options.inSampleSize = inSampleSize;
        // The bitmap being reused must be mutable. This flag also keeps the decoded result mutable
        // so it can be reused again.
        options.inMutable = true;

        return options;
    }

    /**
     * Returns the estimated size of a bitmap with an assumed bit depth designed to retain transparency;
     * 4 Bytes per pixel.
     *
     * @param width How many pixels wide the bitmap will be
     * @param height How many pixels tall the bitmap will be
     * @return How large, in bytes, this bitmap might be
     */
    public int getEstimatedBitmapSizeInBytes(int width, int height)
    {
        return getEstimatedBitmapSizeInBytes(width, height, Bitmap.Config.ARGB_8888);
    }

    public int getEstimatedBitmapSizeInBytes(int width, int height, Bitmap.Config config)
    {
        // For example, 1000 x 800 at ARGB_8888 gives 1000 * 800 * 4 = 3,200,000 bytes. Row padding
        // is not counted.
        return width * height * getBytesPerPixel(config);
    }

    public int getBytesPerPixel(Bitmap.Config config)
    {
        int bytesPerPixel;

        switch (config)
        {
            case ARGB_8888:
                bytesPerPixel = 4;
                break;
            case RGB_565:
                bytesPerPixel = 2;
                break;
            case ARGB_4444:
                // From KitKat on, ARGB_4444 is counted at 4 bytes, the same as ARGB_8888. Earlier
                // releases count 2.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    bytesPerPixel = 4;
                    break;
                }
                else
                {
                    bytesPerPixel = 2;
                    break;
                }
            case ALPHA_8:
                bytesPerPixel = 1;
                break;
            // Any other config throws rather than guessing a size.
            default:
                throw new IllegalArgumentException("Unsupported config: " + config);
        }

        return bytesPerPixel;
    }
}
