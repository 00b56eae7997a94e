/*
 * Process-wide entry point. On create it records itself in a static field, builds the injection
 * graph from ApplicationModule, fills static injections and registers a receiver for connectivity
 * changes. Afterwards its static accessors give other code the application, its context and
 * whatever activity was last passed to setCurrentActivity.
 */
package com.evvolin.consutlatnforpeds;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.evvolin.consutlatnforpeds.utils.ConnectivityBroadcastReceiver;

import dagger.ObjectGraph;

/**
 * The application. It builds the Dagger graph on create and keeps track of the resumed activity.
 */
public class MainApplication extends Application {
    private static MainApplication _application;
    private static Activity _currentActivity;
    private ObjectGraph _applicationGraph;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getApplication returns null and getAppContext throws, so nothing may
        // call them before onCreate.
        _application = this;
        _applicationGraph = ObjectGraph.create(new ApplicationModule(this));
        // Runs after the graph field is assigned, because ApplicationModule's ObjectGraph provider
        // reads the graph back through getApplicationGraph.
        _applicationGraph.injectStatics();
        // Registered in code with the connectivity-change filter, so the receiver hears network
        // changes for as long as the application is running.
        registerReceiver(new ConnectivityBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static MainApplication getApplication() {
        return _application;
    }

    public static Context getAppContext() {
        return _application.getApplicationContext();
    }

    /**
     * The activity that is resumed now, or null while none is.
     */
    public static Activity getCurrentActivity() {
        return _currentActivity;
    }

    public static void setCurrentActivity(Activity activity) {
        _currentActivity = activity;
    }

    public ObjectGraph getApplicationGraph() {
        return _applicationGraph;
    }
}
