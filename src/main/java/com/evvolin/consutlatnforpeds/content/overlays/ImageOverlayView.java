/*
 * Renders an asset bitmap through a Renderer into an ImageView that fills the frame, sized to the
 * overlay's bounds for the given orientation. Rendering starts when the view is attached. It runs
 * at once when LoadPriority says the content type loads at once; otherwise it is posted to the
 * view's queue. A non-null bitmap fires the loaded signal, which CrossfadeOverlayView listens to.
 * On detach the pending render is cancelled, the image is cleared and the renderer is released.
 */
package com.evvolin.consutlatnforpeds.content.overlays;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evvolin.consutlatnforpeds.content.LoadPriority;
import com.evvolin.consutlatnforpeds.content.Renderer;
import com.evvolin.consutlatnforpeds.foliomodel.Asset;
import com.evvolin.consutlatnforpeds.foliomodel.Overlay;
import com.evvolin.consutlatnforpeds.model.Article;
import com.evvolin.consutlatnforpeds.model.Orientation;
import com.evvolin.consutlatnforpeds.signal.Signal;
import com.evvolin.consutlatnforpeds.signal.SignalFactory;

/**
 * Shows an asset drawn by its renderer at the overlay's bounds. It draws when it is shown (a
 * thumbnail at once, other layers right after, see LoadPriority) and gives the bitmap back when
 * it is taken off the screen.
 */
public class ImageOverlayView extends FrameLayout implements IOverlayView {
    private final Renderer _renderer;
    private final LoadPriority.ContentType _contentType;
    private final ImageView _imageView;
    private final SignalFactory.SignalImpl<ImageOverlayView> _loadedSignal;
    private final Rect _bounds;

    private final Runnable _load = new Runnable() {
        @Override
        public void run() {
            // Null bounds are passed to the renderer as 0 by 0.
            final Bitmap bitmap = _renderer.render(_bounds == null ? 0 : _bounds.width(), _bounds == null ? 0 : _bounds.height());
            _imageView.setImageBitmap(bitmap);
            // A null bitmap still clears the image view but dispatches nothing, so a crossfade
            // thumbnail stays visible.
            if (bitmap != null) {
                _loadedSignal.dispatch(ImageOverlayView.this);
            }
        }
    };

    /**
     * @param scaleToBounds a raster image is stretched to the bounds; otherwise (a PDF drawn at the
     *                      size of the bounds) it keeps its proportions.
     */
    public ImageOverlayView(Context context, Article article, Overlay overlay, Asset asset, Orientation orientation, Renderer renderer,
                            LoadPriority.ContentType contentType, SignalFactory signalFactory, boolean scaleToBounds) {
        super(context);
        _renderer = renderer;
        _contentType = contentType;
        _loadedSignal = signalFactory.createSignal();
        // The bounds are chosen once, at construction, for the orientation given then.
        _bounds = orientation == Orientation.PORTRAIT ? overlay.portraitBounds : overlay.landscapeBounds;
        _imageView = new ImageView(context);
        // FIT_XY stretches the bitmap to fill the view; FIT_CENTER scales it uniformly to fit
        // inside the view.
        _imageView.setScaleType(scaleToBounds ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
        addView(_imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * A view that draws nothing itself; its subclass holds other layers.
     */
    protected ImageOverlayView(Context context, LoadPriority.ContentType contentType, SignalFactory signalFactory) {
        super(context);
        _renderer = null;
        _contentType = contentType;
        _loadedSignal = signalFactory.createSignal();
        _bounds = null;
        // With a null renderer, the attach and detach hooks return early, so the null image view
        // and renderer are never touched.
        _imageView = null;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Dispatched when the asset is drawn.
     */
    public Signal<ImageOverlayView> getLoadedSignal() {
        return _loadedSignal;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (_renderer == null) {
            return;
        }
        if (LoadPriority.loadsAtOnce(_contentType)) {
            _load.run();
        } else {
            // Posting runs the render later on the UI thread, after the current message, so the
            // attach returns first.
            post(_load);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (_renderer != null) {
            // Cancels a render that is still queued, so it cannot run after the renderer is
            // released.
            removeCallbacks(_load);
            _imageView.setImageDrawable(null);
            _renderer.release();
        }
    }
}
