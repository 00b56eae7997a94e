/*
 * Holds the last known active network, first read from ConnectivityManager at construction and
 * then replaced through updateNetworkInfo. It answers whether that network is metered. Both
 * methods synchronize on the instance, so a reader sees the latest update.
 */
package com.evvolin.consutlatnforpeds.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Knows the active network, as ConnectivityBroadcastReceiver last reported it.
 */
@Singleton
public class NetworkUtils {
    private final ConnectivityManager _connectivityManager;
    private NetworkInfo _networkInfo;

    @Inject
    public NetworkUtils(Context context) {
        _connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        _networkInfo = _connectivityManager.getActiveNetworkInfo();
    }

    public synchronized void updateNetworkInfo(NetworkInfo networkInfo) {
        _networkInfo = networkInfo;
    }

    /**
     * A mobile network counts as metered; no network, wifi and ethernet do not.
     */
    public synchronized boolean isNetworkMetered() {
        // With no network, or one that is not connected, the method returns false, the same answer
        // it gives for an unmetered network.
        if (_networkInfo == null || !_networkInfo.isConnected()) {
            return false;
        }
        switch (_networkInfo.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_ETHERNET:
                return false;
            // Every type other than wifi and ethernet counts as metered, not only mobile.
            default:
                return true;
        }
    }
}
