/*
 * page is read from the asset element's page attribute when its type is pdf.
 */
package com.evvolin.consutlatnforpeds.foliomodel;

/**
 * A page of a PDF file; page is 0-based.
 */
public class PdfAsset extends Asset {
    public int page;

    public PdfAsset(String uri, int page) {
        super(uri);
        this.page = page;
    }
}
