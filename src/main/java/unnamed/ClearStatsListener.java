/*
 * Handles the confirm dialog from TrafficStatPage. OK zeroes the six stored traffic counters,
 * posts message 26 so the page reads them again, and closes the dialog; Cancel only closes it.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;

final class ClearStatsListener implements ExitDialogListener {
    final TrafficStatPage page;
    final ExitDialog exitDialog;

    ClearStatsListener(TrafficStatPage page, ExitDialog exitDialog) {
        this.page = page;
        this.exitDialog = exitDialog;
    }

    @Override
    public final void cancelListener(View view) {
        exitDialog.cancel();
    }

    @Override
    public final void okListener(View view) {
        SharedPreferences prefs = AppUtils.getPreferences();
        // Each key must match the key TrafficStatPage.updateStats reads, including
        // gprs_stats_momth, or that displayed value will not reset.
        prefs.edit().putLong("wifi_stats_today", 0).commit();
        prefs.edit().putLong("wifi_stats_month", 0).commit();
        prefs.edit().putLong("wifi_stats_total", 0).commit();
        prefs.edit().putLong("gprs_stats_today", 0).commit();
        prefs.edit().putLong("gprs_stats_momth", 0).commit();
        prefs.edit().putLong("gprs_stats_total", 0).commit();
        Message msg = Message.obtain();
        msg.what = 26;
        page.activity.updateUIHandler.sendMessage(msg);
        exitDialog.cancel();
    }
}
