/*
 * Builds operations and injects their @Inject fields from the application graph, which plain
 * constructor calls would leave null. FolioParse relies on it for _operationFactory, and each of
 * its article parses is built here too.
 */
package com.evvolin.consutlatnforpeds.library.operation;

import com.evvolin.consutlatnforpeds.model.Article;
import com.evvolin.consutlatnforpeds.model.Folio;

import dagger.ObjectGraph;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates operations with their services injected from the graph.
 */
@Singleton
public class OperationFactory {
    @Inject
    ObjectGraph _applicationGraph;

    @Inject
    public OperationFactory() {
    }

    public FolioParse createFolioParse(Folio folio, int articleIndex) {
        // The graph's inject returns the same instance after filling its fields, so the new
        // operation is returned ready to start.
        return _applicationGraph.inject(new FolioParse(folio, articleIndex));
    }

    public ArticleParse createArticleParse(Article article, boolean isRightBinding) {
        return _applicationGraph.inject(new ArticleParse(article, isRightBinding));
    }

    /**
     * The archive of the folio; its key may reset the folio.
     */
    public FolioArchive createFolioArchive(Folio folio) {
        final FolioArchive archive = _applicationGraph.inject(new FolioArchive());
        // The folio is set after injection, on the already-injected archive.
        archive.setFolio(folio);
        return archive;
    }
}
