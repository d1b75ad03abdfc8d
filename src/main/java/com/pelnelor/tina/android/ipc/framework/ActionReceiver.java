/*
 * Handles the batched command broadcasts a BaseService sends. It reads the "bundle" list from the
 * intent and answers each bundle whose cmd is -1 by calling sendCommand(-2) on the owner. After
 * the whole list, it calls sendCommand(-1) once, but only if the list was present.
 */
package com.pelnelor.tina.android.ipc.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

public final class ActionReceiver extends BroadcastReceiver {

    /**
     * May be a different instance from owner; all replies go to owner only.
     */
    final BaseService service;

    BaseService owner;

    // Constructor ---------------------------------------------------------

    public ActionReceiver(BaseService service, BaseService sender) {
        super();
        this.service = service;
        this.owner = sender;
    }

    // BroadcastReceiver --------------------------------------------

    @Override
    public final void onReceive(Context context, Intent intent) {
        ArrayList bundles = intent.getParcelableArrayListExtra("bundle");
        if (bundles != null) {
            Iterator ite = bundles.iterator();
            Bundle data;
            while (ite.hasNext()) {
                data = (Bundle) ite.next();
                // A bundle without a "cmd" int yields -9999 and falls to default, as do all values
                // except -1, -2 and -3.
                switch (data.getInt("cmd", -9999)) {
                    default:
                        // other commands are ignored
                        break;
                    case -1:
                        owner.sendCommand(-2, null);
                        break;
                    case -2:
                    case -3:
                }
            }
            
            this.owner.sendCommand(-1, null);
        }

    }
}
