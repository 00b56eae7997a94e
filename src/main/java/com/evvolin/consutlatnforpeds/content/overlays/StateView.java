/*
 * Builds the contents of one multi-state overlay state. Each child overlay's view is created by
 * OverlayFactory and added with layout params taken from its bounds for the orientation. The store
 * and tracker come from the parent MultiStateOverlayView, so nested overlays share the article's
 * state, and the same tracker records each time the state is attached.
 */
package com.evvolin.consutlatnforpeds.content.overlays;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.evvolin.consutlatnforpeds.analytics.overlays.OverlayTracker;
import com.evvolin.consutlatnforpeds.foliomodel.MultiStateOverlay;
import com.evvolin.consutlatnforpeds.foliomodel.Overlay;
import com.evvolin.consutlatnforpeds.folioview.controller.FolioViewUtils;
import com.evvolin.consutlatnforpeds.model.Article;
import com.evvolin.consutlatnforpeds.model.Orientation;
import com.evvolin.consutlatnforpeds.signal.SignalFactory;
import com.evvolin.consutlatnforpeds.utils.concurrent.ThreadUtils;

/**
 * One state of a multi-state overlay: its overlays, placed at their bounds within the state.
 */
public class StateView extends FrameLayout implements IOverlayView {
    private final MultiStateOverlay.State _state;
    private final OverlayTracker _tracker;

    public StateView(Context context, Article article, MultiStateOverlay.State state, IOverlayDataStore overlayContentStore, Orientation orientation,
                     OverlayFactory overlayFactory, FolioViewUtils folioViewUtils, ThreadUtils threadUtils, OverlayTracker tracker, SignalFactory signalFactory) {
        super(context);
        _state = state;
        _tracker = tracker;
        for (Overlay overlay : state.overlays) {
            final Rect bounds = folioViewUtils.getBounds(overlay, orientation);
            // Overlays without bounds for this orientation are skipped, as are those for which the
            // factory returns null.
            final IOverlayView view = bounds == null ? null : overlayFactory.contentForOverlay(context, article, overlay, overlayContentStore, orientation);
            if (view != null) {
                addView(view.getView(), folioViewUtils.createLayoutParams(bounds));
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Fires on every attach. MultiStateOverlayView builds a new StateView on each switch, so
        // every showing is tracked.
        _tracker.trackEvent("state " + _state.id + " shown");
    }
}
