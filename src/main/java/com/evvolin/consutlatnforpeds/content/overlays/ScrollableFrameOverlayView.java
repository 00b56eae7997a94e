/*
 * Builds a draggable scrolling view from the overlay's raster asset for the given orientation,
 * with paths resolved against the article's root. It passes centred=false, so the view keeps its
 * initial scroll of 0, 0.
 */
package com.evvolin.consutlatnforpeds.content.overlays;

import android.content.Context;

import com.evvolin.consutlatnforpeds.foliomodel.ScrollableFrameOverlay;
import com.evvolin.consutlatnforpeds.model.Article;
import com.evvolin.consutlatnforpeds.model.Orientation;
import com.evvolin.consutlatnforpeds.signal.SignalFactory;

/**
 * Content larger than the bounds, scrolled by dragging; it starts at its top left.
 */
public class ScrollableFrameOverlayView extends ScrollingImageView {
    public ScrollableFrameOverlayView(Context context, Article article, ScrollableFrameOverlay overlay, Orientation orientation, SignalFactory signalFactory) {
        super(context, article, orientation == Orientation.PORTRAIT ? overlay.portraitAsset : overlay.landscapeAsset, false);
    }
}
