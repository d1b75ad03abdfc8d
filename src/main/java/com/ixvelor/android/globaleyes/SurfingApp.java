/*
 * Gives the base application its service action, its client and service permission names and a new
 * SurfingBridge for each newBridge call. It also holds the shared page that
 * SecondLeverPageActivity displays.
 */
package com.ixvelor.android.globaleyes;

import android.content.Context;

import unnamed.BaseActivityResultHandler;
import unnamed.BaseApplication;
import unnamed.BaseBridge;

public class SurfingApp extends BaseApplication {
    public BaseActivityResultHandler page;
    private String serviceAction;

    private SurfingBridge createBridge(Context context) {
        // Passes this application as the bridge host and no handler; activities set one later
        // through setHandler.
        SurfingBridge bridge = new SurfingBridge(context, this, null);
        return bridge;
    }

    @Override
    public final void setServiceAction(String s) {
        serviceAction = s;
    }

    @Override
    public final String getServiceAction() {
        return serviceAction;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The default action is read from resources at start; setServiceAction can replace it
        // later.
        serviceAction = getString(R.string.action_protect_service_start);
    }

    @Override
    public final String getClientPermission() {
        return getString(R.string.permission_client);
    }

    @Override
    public final String getServicePermission() {
        return getString(R.string.permission_service);
    }

    @Override
    public final boolean isServiceEnabled() {
        return true;
    }

    @Override
    public final BaseBridge newBridge(Context context) {
        return createBridge(context);
    }
}
