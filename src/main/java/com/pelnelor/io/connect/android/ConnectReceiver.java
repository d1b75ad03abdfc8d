/*
 * Runs when a broadcast arrives: it refreshes ConnectionManager's state from the context, then
 * starts a connection if a connector is set and a connection is reported.
 */
package com.pelnelor.io.connect.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ConnectionManager;

public class ConnectReceiver extends BroadcastReceiver {

    /**
     * Static and shared by every instance; while it is null, a broadcast only refreshes
     * ConnectionManager.
     */
    public static ConnectionManager connector;

    static final String CONNECT_ACTION = "CONNECT_TGX";

    public ConnectReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectionManager.update(context);
        if (connector != null && ConnectionManager.connected) {
            connector.connect();
            return;
        }
    }
}
