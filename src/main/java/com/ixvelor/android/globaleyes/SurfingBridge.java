/*
 * Connects to the service through BaseBridge and only records the connection status in the shared
 * AppState.connected flag; incoming data is ignored.
 */
package com.ixvelor.android.globaleyes;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import unnamed.AppState;
import unnamed.BaseBridge;
import unnamed.BridgeHost;

public class SurfingBridge extends BaseBridge {
    protected SurfingBridge(Context context, BridgeHost bridgeHost, Handler handler) {
        // The handler argument is not passed on; the base class receives null.
        super(context, bridgeHost, null);
    }

    @Override
    protected final void onReceive(int i, Bundle data) {
    }

    @Override
    protected final void onConnected() {
        AppState.connected = true;
    }

    @Override
    protected final void onDisconnected() {
        AppState.connected = false;
    }
}
