/*
 * Hosts a WebView for a web-view overlay. It loads either the url this overlay id last finished,
 * as saved in IOverlayDataStore, or the overlay's own uri. Every finished page overwrites the
 * stored url, so rebuilding the view returns to the page the reader last reached. While attached,
 * activity pause and resume signals call the WebView's onPause and onResume.
 */
package com.evvolin.consutlatnforpeds.content.overlays.web;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.evvolin.consutlatnforpeds.content.overlays.IOverlayDataStore;
import com.evvolin.consutlatnforpeds.content.overlays.IOverlayView;
import com.evvolin.consutlatnforpeds.foliomodel.WebviewOverlay;
import com.evvolin.consutlatnforpeds.jsapi.ReadingApiMediator;
import com.evvolin.consutlatnforpeds.model.Article;
import com.evvolin.consutlatnforpeds.signal.Signal;
import com.evvolin.consutlatnforpeds.signal.SignalFactory;
import com.evvolin.consutlatnforpeds.utils.ActivityLifecycleService;

import java.io.File;

/**
 * A web view showing the overlay's uri: an html file of the article (a uri without a scheme) or a
 * web address. Links open inside it; the page last shown is kept in the article's overlay store,
 * so a rebuilt view shows it again. It pauses with the screen.
 */
public class WebOverlayView extends FrameLayout implements IOverlayView {
    private final WebView _webView;
    private final ActivityLifecycleService _activityLifecycleService;

    private final Signal.Handler<Activity> _pausedHandler = new Signal.Handler<Activity>() {
        @Override
        public void onDispatch(Activity activity) {
            _webView.onPause();
        }
    };

    private final Signal.Handler<Activity> _resumedHandler = new Signal.Handler<Activity>() {
        @Override
        public void onDispatch(Activity activity) {
            _webView.onResume();
        }
    };

    public WebOverlayView(Context context, Article article, final WebviewOverlay overlay, final IOverlayDataStore overlayContentStore,
                          ActivityLifecycleService activityLifecycleService, SignalFactory signalFactory) {
        super(context);
        _activityLifecycleService = activityLifecycleService;
        final WebView webView = new WebView(context);
        _webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets the WebView load file uris, which is how html files under the article root are
        // opened.
        webView.getSettings().setAllowFileAccess(true);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every page that finishes, so the stored value is a String holding the
                // last page loaded.
                overlayContentStore.setOverlayState(overlay.id, url);
            }
        });
        // The page reaches the reading services through the mediator.
        new ReadingApiMediator(webView);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        final Object shown = overlayContentStore.getOverlayState(overlay.id);
        // Only a String counts as a saved page; null or any other type loads the overlay's uri.
        if (shown instanceof String) {
            webView.loadUrl((String) shown);
        } else {
            // A uri with a scheme loads as given; a bare path becomes a file uri under the article
            // root.
            webView.loadUrl(Uri.parse(overlay.uri).getScheme() != null ? overlay.uri
                    : Uri.fromFile(new File(article.getRoot(), overlay.uri)).toString());
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on attach and removed on detach, so only an attached overlay reacts when the
        // screen pauses or resumes.
        _activityLifecycleService.getActivityPausedSignal().add(_pausedHandler);
        _activityLifecycleService.getActivityResumedSignal().add(_resumedHandler);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        _activityLifecycleService.getActivityPausedSignal().remove(_pausedHandler);
        _activityLifecycleService.getActivityResumedSignal().remove(_resumedHandler);
    }
}
