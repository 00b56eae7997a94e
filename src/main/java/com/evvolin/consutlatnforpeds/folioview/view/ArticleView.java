/*
 * A frame holding one article's scroll view, which wraps the page view; getArticle tells which
 * article is shown.
 */
package com.evvolin.consutlatnforpeds.folioview.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.evvolin.consutlatnforpeds.model.Article;

/**
 * Shows one article: its page, in a scroll view.
 */
public class ArticleView extends FrameLayout {
    private Article _article = null;

    public ArticleView(Context context) {
        super(context);
    }

    public Article getArticle() {
        return _article;
    }

    /**
     * Shows the article's page in the scroll view, replacing what was shown.
     */
    public void setPage(Article article, ScrollView2D scrollView, View page) {
        _article = article;
        // The old content is removed first so the frame never holds two scroll views; the page
        // must not have a parent yet, or addView throws.
        removeAllViews();
        scrollView.addView(page);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
