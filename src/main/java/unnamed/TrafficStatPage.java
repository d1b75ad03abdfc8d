/*
 * Shows WiFi and mobile data traffic counters for today, the month and the total, read from shared
 * preferences, and lets the user clear them. initTitle finds the six text views and fills them
 * through updateStats. The right title button opens a confirm dialog whose ClearStatsListener
 * zeroes the counters and posts message 26; handleMessage answers that by calling updateStats
 * again. The left title button goes back.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.R;

public final class TrafficStatPage extends TitledPage implements View.OnClickListener {

    public TrafficStatPage(BaseBusinessActivity activity) {
        super(activity);
    }
    TextView wifiTodayView;
    TextView wifiMonthView;
    TextView wifiTotalView;
    TextView gprsTodayView;
    TextView gprsMonthView;
    TextView gprsTotalView;

    /**
     * Each counter defaults to 0 when missing and is formatted by AppUtils.formatSize. The keys
     * must match the ones ClearStatsListener resets. initTitle must have found the views before
     * this runs.
     */
    private void updateStats() {
        SharedPreferences prefs = UserSession.getInstance(context).getPreferences();
        wifiTodayView.setText(AppUtils.formatSize(prefs.getLong("wifi_stats_today", 0)));
        wifiMonthView.setText(AppUtils.formatSize(prefs.getLong("wifi_stats_month", 0)));
        wifiTotalView.setText(AppUtils.formatSize(prefs.getLong("wifi_stats_total", 0)));
        gprsTodayView.setText(AppUtils.formatSize(prefs.getLong("gprs_stats_today", 0)));
        gprsMonthView.setText(AppUtils.formatSize(prefs.getLong("gprs_stats_momth", 0)));
        gprsTotalView.setText(AppUtils.formatSize(prefs.getLong("gprs_stats_total", 0)));
    }

    @Override
    public final View createView(Activity activity, int index) {
        // The view is inflated only once and reused on later calls, so initTitle and its listeners
        // are also set up only once.
        if (view == null) {
            view = this.activity.changeTheme.inflateLayout(this.activity, "traffic_stat_page");
            initTitle();
        }
        return view;
    }

    @Override
    public final View createView(Object obj, int i) {
        return createView((Activity) obj, i);
    }

    @Override
    public final void initTitle() {
        super.initTitle();
        centerTitleText.setText(activity.changeTheme.getString(activity.changeTheme.getResourceId("flow_statistics", "string")));
        rightTitleText.setText(activity.changeTheme.getString(activity.changeTheme.getResourceId("clean_all", "string")));
        wifiTodayView = (TextView) view.findViewById(activity.changeTheme.getResourceId("wifi_today_flow", "id"));
        wifiMonthView = (TextView) view.findViewById(activity.changeTheme.getResourceId("wifi_month_flow", "id"));
        wifiTotalView = (TextView) view.findViewById(activity.changeTheme.getResourceId("wifi_total_flow", "id"));
        gprsTodayView = (TextView) view.findViewById(activity.changeTheme.getResourceId("gprs_today_flow", "id"));
        gprsMonthView = (TextView) view.findViewById(activity.changeTheme.getResourceId("gprs_month_flow", "id"));
        gprsTotalView = (TextView) view.findViewById(activity.changeTheme.getResourceId("gprs_total_flow", "id"));
        updateStats();
        leftTitleText.setOnClickListener(this);
        rightTitleText.setOnClickListener(this);
    }

    @Override
    public final void handleMessage(int what, Bundle bundle) {
        switch (what) {
            case 26:
                updateStats();
                break;
        }
    }

    @Override
    public final void onClick(View view) {
        if (view == rightTitleText) {
            // This click only opens the dialog; the counters are cleared only when the dialog's OK
            // is pressed.
            ExitDialog exitDialog = new ExitDialog(activity, "所有流量统计数据将被清空，且无法找回。确认要清空吗？", R.style.no_title_dialog);
            exitDialog.setListener(new ClearStatsListener(this, exitDialog));
            exitDialog.show();
            // The width is set after show to 90% of ScreenMetrics.screenWidth. For example, 1080
            // px gives (int)(1080 * 0.9) = 972 px.
            WindowManager.LayoutParams lp = exitDialog.getWindow().getAttributes();
            lp.width = (int) (ScreenMetrics.screenWidth * 0.9);
            exitDialog.getWindow().setAttributes(lp);
        }
        if (view == leftTitleText) {
            activity.onBackPressed();
        }
    }
}
