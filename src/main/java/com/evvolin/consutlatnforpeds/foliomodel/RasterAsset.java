/*
 * dimension is the page size for page assets; for overlay assets it may be null.
 */
package com.evvolin.consutlatnforpeds.foliomodel;

public class RasterAsset extends Asset {
    public Dimension dimension;

    public RasterAsset(String uri, Dimension dimension) {
        super(uri);
        this.dimension = dimension;
    }
}
