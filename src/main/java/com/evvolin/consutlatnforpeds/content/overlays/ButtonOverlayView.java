/*
 * Picks the normal asset, the down asset and the bounds for the current orientation at
 * construction, and makes a renderer for each asset present. Bitmaps exist only while the view is
 * attached. Attaching renders both into a StateListDrawable at the size of the bounds, and
 * detaching clears the drawable and releases both renderers. A click logs through the overlay
 * tracker, then runs the overlay's click bindings through the binding service.
 */
package com.evvolin.consutlatnforpeds.content.overlays;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;

import com.evvolin.consutlatnforpeds.analytics.overlays.OverlayTracker;
import com.evvolin.consutlatnforpeds.content.Renderer;
import com.evvolin.consutlatnforpeds.content.RendererFactory;
import com.evvolin.consutlatnforpeds.content.overlays.binding.OverlayBindingActionService;
import com.evvolin.consutlatnforpeds.foliomodel.Asset;
import com.evvolin.consutlatnforpeds.foliomodel.ButtonOverlay;
import com.evvolin.consutlatnforpeds.foliomodel.OnEventOverlayBinding;
import com.evvolin.consutlatnforpeds.model.Article;
import com.evvolin.consutlatnforpeds.model.Orientation;
import com.evvolin.consutlatnforpeds.signal.SignalFactory;
import com.evvolin.consutlatnforpeds.utils.BitmapUtils;
import com.evvolin.consutlatnforpeds.utils.concurrent.ThreadUtils;

/**
 * A button: its normal image, its down image while pressed (a state without an image shows the
 * page below); a click runs its click bindings.
 */
public class ButtonOverlayView extends ImageView implements IOverlayView {
    private final OverlayTracker _tracker;
    private final Renderer _normalRenderer;
    private final Renderer _downRenderer;
    private final Rect _bounds;

    public ButtonOverlayView(final Article article, final ButtonOverlay overlay, IOverlayDataStore overlayContentStore, Context context, Orientation orientation,
                             final OverlayBindingActionService bindingService, RendererFactory rendererFactory, SignalFactory signalFactory,
                             ThreadUtils threadUtils, BitmapUtils bitmapUtils) {
        super(context);
        _tracker = new OverlayTracker(overlay);
        // Any orientation other than PORTRAIT uses the landscape assets and bounds.
        final boolean portrait = orientation == Orientation.PORTRAIT;
        final Asset normal = portrait ? overlay.portraitNormalAsset : overlay.landscapeNormalAsset;
        final Asset down = portrait ? overlay.portraitDownAsset : overlay.landscapeDownAsset;
        // A missing asset gives a null renderer, which render maps to a null bitmap and so to no
        // state in the drawable.
        _normalRenderer = normal == null ? null : rendererFactory.rendererForAsset(article, normal);
        _downRenderer = down == null ? null : rendererFactory.rendererForAsset(article, down);
        // The bounds set the render size; without bounds no bitmap is drawn at all.
        _bounds = portrait ? overlay.portraitBounds : overlay.landscapeBounds;
        setScaleType(ScaleType.FIT_XY);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                _tracker.trackEvent("click");
                // The click is logged before the bindings run.
                bindingService.runBindings(article, overlay.bindings, OnEventOverlayBinding.Type.CLICK);
            }
        });
    }

    @Override
    public View getView() {
        return this;
    }

    public OverlayTracker getTracker() {
        return _tracker;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilt on every attach, because detaching released the previous bitmaps.
        final StateListDrawable states = new StateListDrawable();
        final Bitmap down = render(_downRenderer);
        if (down != null) {
            // The pressed state must be added before the catch-all one. StateListDrawable picks
            // the first state set that matches, and an empty set matches everything, so adding it
            // first would hide the down image.
            states.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(getResources(), down));
        }
        final Bitmap normal = render(_normalRenderer);
        if (normal != null) {
            // An empty state set matches any state, so this image shows whenever the button is not
            // pressed.
            states.addState(new int[0], new BitmapDrawable(getResources(), normal));
        }
        setImageDrawable(states);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The drawable is cleared before the renderers release their bitmaps, so the view never
        // draws a bitmap that has been given back.
        setImageDrawable(null);
        for (Renderer renderer : new Renderer[]{_normalRenderer, _downRenderer}) {
            if (renderer != null) {
                renderer.release();
            }
        }
    }

    private Bitmap render(Renderer renderer) {
        // Both renders use the size of the bounds; bounds (10,20)-(110,70) give 100x50. PDF assets
        // are drawn at that size, while raster images come at their own size and FIT_XY stretches
        // them.
        return renderer == null || _bounds == null ? null : renderer.render(_bounds.width(), _bounds.height());
    }
}
