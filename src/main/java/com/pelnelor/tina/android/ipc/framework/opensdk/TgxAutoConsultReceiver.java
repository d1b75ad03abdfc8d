/*
 * Relays every non-null broadcast it receives as a new broadcast, then aborts the original. Each
 * subclass supplies the new action, its data URI, a "bootAction" extra and the permission that
 * receivers must hold.
 */
package com.pelnelor.tina.android.ipc.framework.opensdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public abstract class TgxAutoConsultReceiver extends BroadcastReceiver {

    protected abstract String getConsultAction(Context context);

    protected abstract String getConsultDataUri(Context context);

    protected abstract String getConsultPermission(Context context);

    protected abstract String getBootAction(Context context);

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent != null) {
            // All four callbacks get the application context rather than the receiver's context.
            Context ctx = context.getApplicationContext();
            Intent consultIntent = new Intent(this.getConsultAction(ctx));
            String dataUri = this.getConsultDataUri(ctx);
            Uri data = Uri.parse(dataUri);
            consultIntent.setData(data);
            consultIntent.putExtra("bootAction", this.getBootAction(ctx));

            ctx.sendBroadcast(consultIntent, this.getConsultPermission(ctx));
            // Stops an ordered broadcast from reaching lower-priority receivers.
            abortBroadcast();
        }
    }
}
