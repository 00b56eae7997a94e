/*
 * Ties a downloading operation to the folio it fills, so the download queue can find downloads by
 * folio.
 */
package com.evvolin.consutlatnforpeds.library.operation;

import com.evvolin.consutlatnforpeds.model.Folio;

/**
 * The download of a folio's content; the DownloadManager keeps these in its queue.
 */
public abstract class BaseFolioDownload<P extends DownloadProgress> extends Operation<P> {
    /**
     * The queue matches this folio's local storage id when the folio is archived.
     */
    private final Folio _folio;

    protected BaseFolioDownload(boolean isFailureTerminal, Folio folio) {
        super(isFailureTerminal);
        _folio = folio;
    }

    public Folio getFolio() {
        return _folio;
    }
}
