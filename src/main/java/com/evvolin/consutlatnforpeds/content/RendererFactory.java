/*
 * Resolves an asset's uri against the article root and wraps the file in a RasterRenderer or a
 * PdfRenderer. It records each renderer in a set backed by a WeakHashMap, so an entry disappears
 * once nothing else holds the renderer. releaseResources frees every renderer still recorded and
 * empties the set; renderers made afterwards are recorded afresh.
 */
package com.evvolin.consutlatnforpeds.content;

import com.evvolin.consutlatnforpeds.foliomodel.Asset;
import com.evvolin.consutlatnforpeds.foliomodel.PdfAsset;
import com.evvolin.consutlatnforpeds.image.BitmapFactory;
import com.evvolin.consutlatnforpeds.model.Article;
import com.evvolin.consutlatnforpeds.pdf.PdfManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Makes the renderers of an article's assets and remembers them (weakly), so their bitmaps can
 * all be given back when the folio screen goes.
 */
@Singleton
public class RendererFactory {
    private final BitmapFactory _bitmapFactory;
    private final PdfManager _pdfManager;
    /**
     * Weak keys mean the set never keeps a renderer, or its bitmap, alive on its own.
     */
    private final Set<Renderer> _renderers = Collections.newSetFromMap(new WeakHashMap<Renderer, Boolean>());

    @Inject
    public RendererFactory(BitmapFactory bitmapFactory, PdfManager pdfManager) {
        _bitmapFactory = bitmapFactory;
        _pdfManager = pdfManager;
    }

    /**
     * A raster renderer, or a PDF renderer (not an overlay, no viewport) for a PDF asset.
     */
    public Renderer rendererForAsset(Article article, Asset asset) {
        if (asset instanceof PdfAsset) {
            // PDF assets are recognised by their type; any other Asset is treated as a raster
            // file.
            return rendererForPdfAsset(article, (PdfAsset) asset, false, false);
        }
        return remember(new RasterRenderer(new File(article.getRoot(), asset.uri), _bitmapFactory));
    }

    public Renderer rendererForPdfAsset(Article article, PdfAsset asset, boolean isOverlay, boolean isViewport) {
        // The file is the asset uri relative to the article root, and the page number comes from
        // the asset.
        return remember(new PdfRenderer(new File(article.getRoot(), asset.uri), asset.page, isOverlay, isViewport, _pdfManager));
    }

    /**
     * Releases the bitmaps of every renderer still in use.
     */
    public void releaseResources() {
        final ArrayList<Renderer> renderers;
        synchronized (_renderers) {
            // The set is copied and cleared under its lock, and the renderers are released outside
            // it, so each renderer's own synchronized release never runs while this lock is held.
            renderers = new ArrayList<Renderer>(_renderers);
            _renderers.clear();
        }
        for (Renderer renderer : renderers) {
            renderer.release();
        }
    }

    private Renderer remember(Renderer renderer) {
        // Guarded by the set itself because a set backed by a WeakHashMap is not thread-safe.
        synchronized (_renderers) {
            _renderers.add(renderer);
        }
        return renderer;
    }
}
