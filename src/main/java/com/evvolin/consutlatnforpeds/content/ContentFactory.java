/*
 * Assembles an article page as a FrameLayout. A full-size image drawn by a renderer from
 * RendererFactory sits at the bottom, with one child view per overlay from OverlayFactory laid
 * over it at the bounds that FolioViewUtils works out. All overlays of an article share one data
 * store, kept in a map with weak Article keys, so a store goes away once nothing else holds its
 * article. The page image keeps its bitmap only while it is attached; detaching gives it back
 * through its renderer.
 */
package com.evvolin.consutlatnforpeds.content;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evvolin.consutlatnforpeds.content.overlays.IOverlayDataStore;
import com.evvolin.consutlatnforpeds.content.overlays.IOverlayView;
import com.evvolin.consutlatnforpeds.content.overlays.OverlayDataStore;
import com.evvolin.consutlatnforpeds.content.overlays.OverlayFactory;
import com.evvolin.consutlatnforpeds.foliomodel.Asset;
import com.evvolin.consutlatnforpeds.foliomodel.Dimension;
import com.evvolin.consutlatnforpeds.foliomodel.Overlay;
import com.evvolin.consutlatnforpeds.folioview.controller.FolioViewUtils;
import com.evvolin.consutlatnforpeds.model.Article;
import com.evvolin.consutlatnforpeds.model.Orientation;

import java.util.Map;
import java.util.WeakHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Builds the views of an article's page for ArticleView.
 */
@Singleton
public class ContentFactory {
    private final RendererFactory _rendererFactory;
    private final OverlayFactory _overlayFactory;
    private final FolioViewUtils _folioViewUtils;
    // One overlay store per article, so a page built again shows its overlays as they were left.
    private final Map<Article, IOverlayDataStore> _overlayDataStores = new WeakHashMap<Article, IOverlayDataStore>();

    @Inject
    public ContentFactory(RendererFactory rendererFactory, OverlayFactory overlayFactory, FolioViewUtils folioViewUtils) {
        _rendererFactory = rendererFactory;
        _overlayFactory = overlayFactory;
        _folioViewUtils = folioViewUtils;
    }

    /**
     * The page for the orientation at its declared size, with the overlays placed at their bounds;
     * an article not parsed yet, or without a page for the orientation, gives an empty view.
     */
    public View createPageView(Context context, Article article, Orientation orientation) {
        final FrameLayout page = new FrameLayout(context);
        final Dimension size = article.getPageSize(orientation);
        final Asset asset = article.getPageAsset(orientation);
        if (size != null && asset != null) {
            // The page gets a fixed pixel size rather than MATCH_PARENT, so it keeps its declared
            // size whatever its parent; a 768x1024 page stays 768x1024.
            page.setLayoutParams(new FrameLayout.LayoutParams(size.width, size.height));
            // Each call makes a new renderer. RendererFactory also records it, so releaseResources
            // can free its bitmap even if this view never detaches.
            final Renderer renderer = _rendererFactory.rendererForAsset(article, asset);
            // Subclassed so that detaching frees the bitmap; the renderer is captured as a final
            // local for that.
            final ImageView image = new ImageView(context) {
                @Override
                protected void onDetachedFromWindow() {
                    super.onDetachedFromWindow();
                    // the page is not shown again: its bitmap goes back.
                    setImageDrawable(null);
                    // The drawable was cleared just before this call, so the view never draws a
                    // bitmap that has been given back.
                    renderer.release();
                }
            };
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            // Rendered synchronously on the calling thread at the page size. FIT_XY stretches
            // whatever comes back to fill the frame, including a raster image that comes at its
            // own size; a null bitmap leaves the image empty.
            image.setImageBitmap(renderer.render(size.width, size.height));
            page.addView(image, new FrameLayout.LayoutParams(size.width, size.height));

            // Fetched once for all overlays of this page, so they share state through the same
            // store.
            final IOverlayDataStore dataStore = getOverlayDataStore(article);
            for (Overlay overlay : article.getOverlays()) {
                final Rect bounds = _folioViewUtils.getBounds(overlay, orientation);
                // An overlay without bounds for this orientation is skipped before any view is
                // built; a null from the factory likewise adds nothing.
                final IOverlayView view = bounds == null ? null : _overlayFactory.contentForOverlay(context, article, overlay, dataStore, orientation);
                if (view != null) {
                    // Children are added in overlay order, and a FrameLayout draws later children
                    // on top, so later overlays cover earlier ones and the page image.
                    page.addView(view.getView(), _folioViewUtils.createLayoutParams(bounds));
                }
            }
        }
        return page;
    }

    /**
     * Synchronized because WeakHashMap is not thread-safe and the get-then-put must happen as one
     * step, so two threads building pages of one article end up with the same store.
     */
    private synchronized IOverlayDataStore getOverlayDataStore(Article article) {
        IOverlayDataStore dataStore = _overlayDataStores.get(article);
        if (dataStore == null) {
            dataStore = new OverlayDataStore();
            _overlayDataStores.put(article, dataStore);
        }
        return dataStore;
    }
}
