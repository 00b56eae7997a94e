/*
 * Picks an overlay's bounds for an orientation and turns them into FrameLayout params, so an
 * overlay view sits at its manifest position inside the page.
 */
package com.evvolin.consutlatnforpeds.folioview.controller;

import android.graphics.Rect;
import android.widget.FrameLayout;

import com.evvolin.consutlatnforpeds.foliomodel.Overlay;
import com.evvolin.consutlatnforpeds.model.Orientation;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Placing overlays in their parent view.
 */
@Singleton
public class FolioViewUtils {
    @Inject
    public FolioViewUtils() {
    }

    /**
     * The overlay's bounds for the orientation; null where it is not shown.
     */
    public Rect getBounds(Overlay overlay, Orientation orientation) {
        // Any orientation other than PORTRAIT uses the landscape bounds.
        return orientation == Orientation.PORTRAIT ? overlay.portraitBounds : overlay.landscapeBounds;
    }

    /**
     * Layout params that put a child of a FrameLayout at the bounds.
     */
    public FrameLayout.LayoutParams createLayoutParams(Rect bounds) {
        // Size and margins come from the rect: Rect(10, 20, 110, 70) gives 100 by 50 at left 10,
        // top 20; bounds must not be null.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bounds.width(), bounds.height());
        params.leftMargin = bounds.left;
        params.topMargin = bounds.top;
        return params;
    }
}
