/*
 * Builds a draggable panning image from the overlay's raster asset for the given orientation,
 * resolved against the article's root. It passes centred=true, so ScrollingImageView scrolls to
 * the middle on its first layout.
 */
package com.evvolin.consutlatnforpeds.content.overlays;

import android.content.Context;

import com.evvolin.consutlatnforpeds.foliomodel.ImagePanOverlay;
import com.evvolin.consutlatnforpeds.model.Article;
import com.evvolin.consutlatnforpeds.model.Orientation;
import com.evvolin.consutlatnforpeds.signal.SignalFactory;

/**
 * An image larger than the bounds, panned by dragging; it starts centred.
 */
public class ImagePanOverlayView extends ScrollingImageView {
    public ImagePanOverlayView(Context context, Article article, ImagePanOverlay overlay, Orientation orientation, SignalFactory signalFactory) {
        super(context, article, orientation == Orientation.PORTRAIT ? overlay.portraitAsset : overlay.landscapeAsset, true);
    }
}
