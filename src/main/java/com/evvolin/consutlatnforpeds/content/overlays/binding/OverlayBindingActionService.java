/*
 * Turns overlay binding events into opened links. runBindings filters bindings by event type and
 * passes each action to openLink. openLink resolves a uri with no scheme against the article's
 * root and may first ask the reader in a dialog. open then either shows the page in a WebView
 * dialog over the current activity or sends an ACTION_VIEW intent to another app.
 */
package com.evvolin.consutlatnforpeds.content.overlays.binding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvolin.consutlatnforpeds.MainApplication;
import com.evvolin.consutlatnforpeds.R;
import com.evvolin.consutlatnforpeds.debug.log.DpsLog;
import com.evvolin.consutlatnforpeds.debug.log.DpsLogCategory;
import com.evvolin.consutlatnforpeds.foliomodel.OnEventOverlayBinding;
import com.evvolin.consutlatnforpeds.foliomodel.OpenLinkAction;
import com.evvolin.consutlatnforpeds.model.Article;

import java.io.File;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs the actions of overlay bindings.
 */
@Singleton
public class OverlayBindingActionService {
    @Inject
    public OverlayBindingActionService() {
    }

    /**
     * Runs the action of every binding of the type.
     */
    public void runBindings(Article article, List<OnEventOverlayBinding> bindings, OnEventOverlayBinding.Type type) {
        for (OnEventOverlayBinding binding : bindings) {
            // Bindings without an action are skipped; several bindings of the same type each open
            // their own link.
            if (binding.type == type && binding.action != null) {
                openLink(article, binding.action);
            }
        }
    }

    /**
     * Opens the link with the app that views it, or with openInApplication in a web view over the
     * shown activity. A uri without a scheme is a file of the article. With
     * requestNavigationConfirmation the reader is asked first, which needs a shown activity.
     */
    public void openLink(Article article, OpenLinkAction action) {
        final Uri parsed = Uri.parse(action.uri);
        // Example: a relative path such as media/a.pdf becomes a file uri under the article root,
        // while a uri with any scheme is kept as it is.
        final Uri uri = parsed.getScheme() != null ? parsed : Uri.fromFile(new File(article.getRoot(), action.uri));
        // May be null when no activity is shown; open then falls back to the application context.
        final Activity activity = MainApplication.getCurrentActivity();
        if (!action.requestNavigationConfirmation) {
            open(activity, uri, action.openInApplication);
        } else if (activity == null) {
            DpsLog.w(DpsLogCategory.OVERLAYS, "No screen to ask whether to open %s", uri);
        } else {
            new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.overlay_open_link_question, uri.toString()))
                    .setPositiveButton(R.string.ok_button_text, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opening waits for OK; cancel closes the dialog and opens nothing.
                            open(activity, uri, action.openInApplication);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }

    private static void open(Activity activity, Uri uri, boolean inApplication) {
        // The in-app web view is shown in a dialog, which needs an activity. Without one, the link
        // goes to an external app even if inApplication is set.
        if (inApplication && activity != null) {
            final WebView webView = new WebView(activity);
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(uri.toString());
            new AlertDialog.Builder(activity).setView(webView).setPositiveButton(R.string.ok_button_text, null).show();
            return;
        }
        final Context context = activity != null ? activity : MainApplication.getAppContext();
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // activity.
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // A RuntimeException here is logged and not rethrown, so the caller carries on.
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // no app for it, or (a file) one that may not be handed to other apps.
            DpsLog.w(DpsLogCategory.OVERLAYS, "No app opens %s: %s", uri, e);
        }
    }
}
