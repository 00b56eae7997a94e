/*
 * Decodes a raster asset from the article's root into a single ImageView child of ScrollView2D.
 * The child is sized to the asset's declared dimension or, when there is none, to the decoded
 * bitmap. Subclasses only choose the asset and whether the first layout scrolls to the centre.
 */
package com.evvolin.consutlatnforpeds.content.overlays;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.evvolin.consutlatnforpeds.foliomodel.RasterAsset;
import com.evvolin.consutlatnforpeds.folioview.view.ScrollView2D;
import com.evvolin.consutlatnforpeds.model.Article;

import java.io.File;

/**
 * An image larger than the overlay's bounds, moved inside them by dragging (ScrollView2D). The
 * image is as large as its asset's dimension, or as the image file without one.
 */
class ScrollingImageView extends ScrollView2D implements IOverlayView {
    private final boolean _centred;
    /**
     * Set on the first layout with a non-zero width, so the centring scroll happens once and later
     * scrolls by the reader are kept.
     */
    private boolean _placed = false;

    ScrollingImageView(Context context, Article article, RasterAsset asset, boolean centred) {
        super(context, null);
        _centred = centred;
        final Bitmap bitmap = asset == null ? null : BitmapFactory.decodeFile(new File(article.getRoot(), asset.uri).getAbsolutePath());
        // A declared dimension wins even if it differs from the file. With no asset, or a file
        // that doesn't decode, the size is 0.
        final int width = asset != null && asset.dimension != null ? asset.dimension.width : bitmap == null ? 0 : bitmap.getWidth();
        final int height = asset != null && asset.dimension != null ? asset.dimension.height : bitmap == null ? 0 : bitmap.getHeight();
        final ImageView image = new ImageView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Reports the fixed size whatever the parent's specs say, so the child can be
                // larger than the scroll view.
                setMeasuredDimension(width, height);
            }
        };
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageBitmap(bitmap);
        addView(image, new LayoutParams(width, height));
    }

    @Override
    protected boolean handsOnTouches() {
        // a pan overlay keeps its touches
        return false;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (_centred && !_placed && getWidth() > 0) {
            _placed = true;
            // Example: a 1200-wide image in a 400-wide view scrolls to x 400. An image smaller
            // than the view gives a negative offset, which is clamped to 0.
            scrollTo(Math.max(0, (getChildAt(0).getWidth() - getWidth()) / 2), Math.max(0, (getChildAt(0).getHeight() - getHeight()) / 2));
        }
    }
}
