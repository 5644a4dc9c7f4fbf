/*
 * Registers itself for connectivity broadcasts on the given context as soon as it is constructed.
 * On each broadcast it asks ConnectivityManager for the active network, and only a connected one
 * triggers reconnectNow. That call skips the backoff wait and connects only if the socket is
 * closed.
 */
package com.appsflyer.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches the connectivity broadcast: when the network is back, the socket reconnects at once.
 */
public class NetworkChangedReceiver extends BroadcastReceiver {

    public NetworkChangedReceiver(Context context) {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            ReconnectManager.getInstance().reconnectNow();
        }
    }
}
