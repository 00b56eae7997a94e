/*
 * Supplies the application-wide bindings for the Dagger object graph that MainApplication creates:
 * the application object under both Context and MainApplication, the graph itself, and one shared
 * DownloadManager. It is built once with the application and holds it for every provider. library
 * = true lets bindings go unused without a complaint from Dagger's checks. staticInjections means
 * FolioArchive's static fields are filled when the graph's injectStatics is called.
 */
package com.evvolin.consutlatnforpeds;

import android.content.Context;

import com.evvolin.consutlatnforpeds.content.overlays.OverlayFactory;
import com.evvolin.consutlatnforpeds.folioview.FolioActivity;
import com.evvolin.consutlatnforpeds.folioview.gesture.FolioViewGestureDetector;
import com.evvolin.consutlatnforpeds.jsapi.LibraryApiMediator;
import com.evvolin.consutlatnforpeds.jsapi.ReadingApiMediator;
import com.evvolin.consutlatnforpeds.library.operation.ArticleParse;
import com.evvolin.consutlatnforpeds.library.operation.DownloadManager;
import com.evvolin.consutlatnforpeds.library.operation.DownloadManagerImpl;
import com.evvolin.consutlatnforpeds.library.operation.FolioArchive;
import com.evvolin.consutlatnforpeds.library.operation.FolioParse;
import com.evvolin.consutlatnforpeds.library.settings.SettingsActivity;
import com.evvolin.consutlatnforpeds.model.Folio;
import com.evvolin.consutlatnforpeds.persistence.PersistenceManager;
import com.evvolin.consutlatnforpeds.utils.AlertUtils;
import com.evvolin.consutlatnforpeds.utils.ConnectivityBroadcastReceiver;
import com.evvolin.consutlatnforpeds.utils.factories.ScrollerFactory;

import dagger.Module;
import dagger.ObjectGraph;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * The one module of the application graph. Every class handed to ObjectGraph.inject or get is
 * listed in injects; all other classes are bound through their @Inject constructors.
 */
@Module(
        injects = {
                FolioActivity.class,
                ConnectivityBroadcastReceiver.class,
                AlertUtils.class,
                ReadingApiMediator.class,
                LibraryApiMediator.class,
                SettingsActivity.class,
                Folio.class,
                FolioParse.class,
                ArticleParse.class,
                PersistenceManager.class,
                ScrollerFactory.class,
                FolioViewGestureDetector.class,
                OverlayFactory.class,
                FolioArchive.class
        },
        staticInjections = FolioArchive.class,
        library = true
)
public class ApplicationModule {
    // The application handed in at construction; every request for Context or MainApplication gets
    // this same instance.
    private final MainApplication _application;

    public ApplicationModule(MainApplication application) {
        _application = application;
    }

    @Provides
    Context provideContext() {
        return _application;
    }

    @Provides
    MainApplication provideApplication() {
        return _application;
    }

    @Provides
    ObjectGraph provideApplicationGraph() {
        // Reads the graph back from the application at injection time, so the application must
        // have stored its graph before anything asks for an ObjectGraph.
        return _application.getApplicationGraph();
    }

    // @Singleton keeps one DownloadManagerImpl per graph, so every injected caller shares the same
    // instance and its state.
    @Provides
    @Singleton
    DownloadManager provideDownloadManager() {
        return new DownloadManagerImpl();
    }
}
