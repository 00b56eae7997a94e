/*
 * Base of PdfAsset and RasterAsset; FolioXmlReader fills uri from an asset element's href.
 */
package com.evvolin.consutlatnforpeds.foliomodel;

/**
 * A file of an article; uri is relative to the article's folder.
 */
public class Asset {
    public String uri;

    public Asset(String uri) {
        this.uri = uri;
    }
}
