/*
 * Parses a folio's articles one by one on the parse's own thread, starting with the focused
 * article. Each article gets an ArticleParse from the factory, which is run on a direct executor
 * so it finishes before the next one. The first failed article's throwable fails this operation,
 * and a cancel is noticed between articles.
 */
package com.evvolin.consutlatnforpeds.library.operation;

import com.evvolin.consutlatnforpeds.model.Article;
import com.evvolin.consutlatnforpeds.model.Folio;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Parses the manifests of a folio's articles, the focused article first. The first article that
 * fails fails the parse.
 */
public class FolioParse extends Operation<FolioParse.Progress> {
    /**
     * How many of the folio's articles are parsed.
     */
    public static class Progress {
        /**
         * Both counts are plain values fixed at construction.
         */
        public final int parsedArticles;
        public final int totalArticles;

        public Progress(int parsedArticles, int totalArticles) {
            this.parsedArticles = parsedArticles;
            this.totalArticles = totalArticles;
        }
    }

    /**
     * Set when OperationFactory injects this parse; it must be set before doWork runs.
     */
    @Inject
    OperationFactory _operationFactory;

    private final Folio _folio;
    private final int _focusedArticleIndex;

    public FolioParse(Folio folio, int focusedArticleIndex) {
        // Passing true makes a parse failure terminal, so it is not retried.
        super(true);
        _folio = folio;
        _focusedArticleIndex = focusedArticleIndex;
    }

    public String getFolioId() {
        return _folio.getId();
    }

    @Override
    protected void doWork() throws Throwable {
        // A copy, so reordering for focus does not change the folio's own article list.
        final List<Article> articles = new ArrayList<Article>(_folio.getArticles());
        // Index 0 is already first, and an out-of-range index keeps the order. For example, five
        // articles with focus 3 run in the order 3, 0, 1, 2, 4.
        if (_focusedArticleIndex > 0 && _focusedArticleIndex < articles.size()) {
            articles.add(0, articles.remove(_focusedArticleIndex));
        }

        for (Article article : articles) {
            // A cancel only takes effect here, between articles; an article already parsing runs
            // to its end.
            if (getState() == OperationState.CANCELLED) {
                return;
            }
            final ArticleParse parse = _operationFactory.createArticleParse(article, _folio.isRightBinding());
            // Runs on this thread, so the articles are parsed one after the other.
            parse.start(MoreExecutors.directExecutor());
            // After a direct start the article parse has already ended. Rethrowing its throwable
            // makes this operation FAILED with the same cause, unless it was cancelled meanwhile.
            if (parse.getState() == OperationState.FAILED) {
                throw parse.getThrowable();
            }
        }
    }
}
