/*
 * Passes each connectivity broadcast on to NetworkUtils. onReceive first fills its own field
 * through the application's object graph, then reads the active network from ConnectivityManager
 * and hands it to updateNetworkInfo.
 */
package com.evvolin.consutlatnforpeds.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evvolin.consutlatnforpeds.MainApplication;

import javax.inject.Inject;

public class ConnectivityBroadcastReceiver extends BroadcastReceiver
{
    @Inject
    NetworkUtils _networkUtils;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        ((MainApplication)context.getApplicationContext()).getApplicationGraph().inject(this);

        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that null is passed on
        // unchanged.
        NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
        _networkUtils.updateNetworkInfo(activeNetwork);
    }
}
