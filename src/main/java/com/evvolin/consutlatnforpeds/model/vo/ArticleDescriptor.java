/*
 * A mutable holder that the article manifest reader fills with what it finds. A size or asset left
 * null means the manifest gave no page for that orientation.
 */
package com.evvolin.consutlatnforpeds.model.vo;

import com.evvolin.consutlatnforpeds.foliomodel.Asset;
import com.evvolin.consutlatnforpeds.foliomodel.Dimension;
import com.evvolin.consutlatnforpeds.foliomodel.Overlay;

import java.util.ArrayList;
import java.util.List;

/**
 * What an article's manifest holds: a page per orientation and the overlays.
 */
public class ArticleDescriptor {
    public Dimension portraitPageSize = null;
    public Asset portraitPageAsset = null;
    public Dimension landscapePageSize = null;
    public Asset landscapePageAsset = null;
    /**
     * Final, so a reader adds to this list instead of replacing it; OverlayXmlTest checks that
     * overlays keep the manifest's order.
     */
    public final List<Overlay> overlays = new ArrayList<Overlay>();
}
