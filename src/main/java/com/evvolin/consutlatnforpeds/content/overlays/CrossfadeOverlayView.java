/*
 * Stacks up to three image layers in one frame: a thumbnail at the bottom, the full image, and an
 * optional viewport layer on top. Children draw in the order they are added, so later layers cover
 * earlier ones. The thumbnail stays until the full image's loaded signal fires, then fades to
 * transparent and is set GONE.
 */
package com.evvolin.consutlatnforpeds.content.overlays;

import android.content.Context;

import com.evvolin.consutlatnforpeds.content.LoadPriority;
import com.evvolin.consutlatnforpeds.foliomodel.Overlay;
import com.evvolin.consutlatnforpeds.model.Article;
import com.evvolin.consutlatnforpeds.signal.Signal;
import com.evvolin.consutlatnforpeds.signal.SignalFactory;

/**
 * The layers of an image: the thumbnail (if any) until the image itself is drawn, then faded out;
 * the viewport layer (if any) on top.
 */
public class CrossfadeOverlayView extends ImageOverlayView {
    /**
     * In milliseconds.
     */
    static final int DEFAULT_FADE_DURATION = 300;

    /**
     * @param fadeDuration milliseconds, or -1 for the default.
     */
    public CrossfadeOverlayView(Context context, LoadPriority.ContentType contentType, final ImageOverlayView thumbnail, ImageOverlayView artifact,
                                ImageOverlayView viewport, SignalFactory signalFactory, Article article, Overlay overlay, int fadeDuration) {
        super(context, contentType, signalFactory);
        // Only a negative fadeDuration picks the default, so -1 gives 300 ms; 0 is kept and makes
        // the fade instant.
        final int duration = fadeDuration < 0 ? DEFAULT_FADE_DURATION : fadeDuration;
        final LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (thumbnail != null) {
            addView(thumbnail, params);
            // The handler runs each time the artifact dispatches, which is each time it renders a
            // non-null bitmap.
            artifact.getLoadedSignal().add(new Signal.Handler<ImageOverlayView>() {
                @Override
                public void onDispatch(ImageOverlayView data) {
                    thumbnail.animate().alpha(0f).setDuration(duration).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            thumbnail.setVisibility(GONE);
                        }
                    });
                }
            });
        }
        // Each child gets its own copy of the params. The artifact is added after the thumbnail,
        // so it sits above it.
        addView(artifact, new LayoutParams(params));
        if (viewport != null) {
            addView(viewport, new LayoutParams(params));
        }
    }
}
