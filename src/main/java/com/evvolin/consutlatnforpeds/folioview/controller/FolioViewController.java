/*
 * Builds the folio screen and keeps its article area in step with the model. The constructor
 * creates the drawer layout, puts an ArticleView in its content frame, fills the table of contents
 * with the article titles in folio order, and subscribes to the folio's and each article's change
 * signal. Those handlers and one first call all go through showFocusedArticle, which on the UI
 * thread rebuilds the page only when the focused article or its parsed state differs from what is
 * shown. onDestroy must be called to unsubscribe.
 */
package com.evvolin.consutlatnforpeds.folioview.controller;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.evvolin.consutlatnforpeds.R;
import com.evvolin.consutlatnforpeds.folioview.toc.TocListView;
import com.evvolin.consutlatnforpeds.folioview.view.ArticleView;
import com.evvolin.consutlatnforpeds.folioview.view.FolioDrawerLayout;
import com.evvolin.consutlatnforpeds.content.ContentFactory;
import com.evvolin.consutlatnforpeds.model.Article;
import com.evvolin.consutlatnforpeds.model.Folio;
import com.evvolin.consutlatnforpeds.model.Orientation;
import com.evvolin.consutlatnforpeds.signal.Signal;
import com.evvolin.consutlatnforpeds.utils.concurrent.ThreadUtils;
import com.evvolin.consutlatnforpeds.utils.factories.ViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Controls the folio screen: the focused article in an ArticleView, and the articles' titles in
 * the table of contents. It follows the folio's scroll position and the parse of the articles.
 */
public class FolioViewController {
    private final Folio _folio;
    private final Context _context;
    private final ViewFactory _viewFactory;
    private final ContentFactory _contentFactory;
    private final NavigationController _navigationController;
    private final Orientation _orientation;
    private final ThreadUtils _threadUtils;
    private final FolioDrawerLayout _view;
    private final ArticleView _articleView;
    /**
     * Whether the shown article was parsed when its page was built; lets the same article be
     * rebuilt once its parse finishes.
     */
    private boolean _shownArticleParsed = false;

    private final Signal.Handler<String> _folioChangedHandler = new Signal.Handler<String>() {
        @Override
        public void onDispatch(String property) {
            // Only scroll position changes move the focus; other folio properties are ignored.
            if ("scrollPosition".equals(property)) {
                showFocusedArticle();
            }
        }
    };

    private final Signal.Handler<String> _articleChangedHandler = new Signal.Handler<String>() {
        @Override
        public void onDispatch(String property) {
            // Any change to any article may alter the focused one's parsed state, so every
            // dispatch rechecks.
            showFocusedArticle();
        }
    };

    FolioViewController(Folio folio, Context context, ViewFactory viewFactory, ContentFactory contentFactory,
                        final NavigationController navigationController, Orientation orientation, ThreadUtils threadUtils) {
        _folio = folio;
        _context = context;
        _viewFactory = viewFactory;
        _contentFactory = contentFactory;
        _navigationController = navigationController;
        _orientation = orientation;
        _threadUtils = threadUtils;

        _view = viewFactory.createFolioView(context);
        _articleView = viewFactory.createArticleView(context);
        ((FrameLayout) _view.findViewById(R.id.content_frame)).addView(_articleView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Titles are added in getArticles order, so a list position equals the article index
        // passed to navigateToArticle.
        final List<String> titles = new ArrayList<String>();
        for (Article article : folio.getArticles()) {
            titles.add(article.getTitle());
        }
        final TocListView tocListView = (TocListView) _view.findViewById(R.id.toc_list_view);
        tocListView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, titles));
        tocListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                navigationController.navigateToArticle(position);
            }
        });

        // The final call below shows the article focused at construction without waiting for a
        // change.
        folio.getChangedSignal().add(_folioChangedHandler);
        for (Article article : folio.getArticles()) {
            article.getChangedSignal().add(_articleChangedHandler);
        }
        showFocusedArticle();
    }

    public View getView() {
        return _view;
    }

    /**
     * Must mirror the constructor's subscriptions, or the signals keep calling into this
     * controller after the screen is gone.
     */
    public void onDestroy() {
        _folio.getChangedSignal().remove(_folioChangedHandler);
        for (Article article : _folio.getArticles()) {
            article.getChangedSignal().remove(_articleChangedHandler);
        }
    }

    /**
     * Shows the focused article's page, unless it is shown already; changes may come from any
     * thread.
     */
    private void showFocusedArticle() {
        // Signals may fire on any thread; view work is posted to the UI thread and the index is
        // read there, when the post runs.
        _threadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final int index = _navigationController.getCurrentArticleIndex();
                // An index outside the list, such as -1, shows nothing and keeps the current page.
                if (index < 0 || index >= _folio.getArticles().size()) {
                    return;
                }
                final Article article = _folio.getArticles().get(index);
                // Example: article 3 shown unparsed, then parsed: getArticle matches but isParsed
                // is now true against false, so the page is rebuilt; a later dispatch then returns
                // here.
                if (_articleView.getArticle() == article && _shownArticleParsed == article.isParsed()) {
                    return;
                }
                _shownArticleParsed = article.isParsed();
                // A fresh scroll view and page view are made each time, for the controller's fixed
                // orientation.
                _articleView.setPage(article, _viewFactory.createScrollView(_context),
                        _contentFactory.createPageView(_context, article, _orientation));
            }
        });
    }
}
