/*
 * Lets the user pick a device and a start and stop time, requests that device's alarms for the
 * window, and opens a list page with the result. enter asks for the device list. The
 * ProgressListener callbacks only store the returned list and post a code to the activity's UI
 * handler. handleMessage then does all view work: code 4 for devices, 10 for alarms and 3 for
 * errors, plus codes 40, 41 and 15, which deliver a date string or a chosen device. createView
 * must run before either handleMessage or onClick, because initTitle binds the views and
 * createView creates dateFormat.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.CustomProgressDialog;
import com.ixvelor.android.globaleyes.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

public final class AlarmQueryPage extends TitledPage implements View.OnClickListener, ProgressListener {
    /**
     * Device entries, cast to AppSettings when read. Null until the first ItemBatch2 result
     * arrives; case 15 indexes into it by position.
     */
    ArrayList devices;
    /**
     * Alarm entries from the last ZoneGrid result; case 10 treats null as no alarms in the chosen
     * window.
     */
    ArrayList alarms;

    private TextView startTimeText;
    private TextView stopTimeText;
    private RelativeLayout deviceLayout;
    private RelativeLayout startTimeLayout;
    private RelativeLayout stopTimeLayout;
    private TextView deviceNameText;
    private Date startDate;
    private Date stopDate;
    private TextView queryButton;
    /**
     * True until a device has been put on the label; case 4 flips it once, so a later device-list
     * result does not overwrite the user's choice.
     */
    boolean defaultDevicePending;

    SimpleDateFormat dateFormat;
    /**
     * When non-empty, case 4 selects only the device whose theme equals this code and locks the
     * device choice; when empty, the first device in the list is used.
     */
    String deviceCode;
    /**
     * Created on query and dismissed and set back to null by cases 3, 4, 10 and 15, so each new
     * query gets a fresh dialog.
     */
    CustomProgressDialog progressDialog;
    Calendar calendar;

    public AlarmQueryPage(BaseBusinessActivity baseBusinessActivity) {
        super(baseBusinessActivity);
        devices = null;
        alarms = null;
        defaultDevicePending = true;
        deviceCode = null;
    }

    private void setDeviceCode(String code) {
        deviceCode = code;
    }

    @Override
    public final int enter(PageEvent pageEvent) {
        // Requests the device list with a Bounds of min 10 and max 1; an ItemBatch2 result is
        // handled in finishProgress and then by case 4.
        Bounds b = new Bounds();
        b.min = 10;
        b.max = 1;

        super.activity.getMpListUIAction.loadList(b, this);

        return 0;
    }

    @Override
    public final void createProgress() {
    }

    @Override
    public final void finishProgress(Object object) {
        // A null result posts nothing, so an open progress dialog stays up. A ZoneGrid whose items
        // are null still posts code 10, which reports no alarms.
        if (object != null) {
            if (object instanceof ItemBatch2) {
                ItemBatch2 itemBatch = (ItemBatch2) object;
                devices = itemBatch.items;

                // Only the reference is stored here; the label and its tag are updated in case 4.
                Message msg = Message.obtain();
                msg.what = 4;
                super.activity.updateUIHandler.sendMessage(msg);
            }

            if (object instanceof ZoneGrid) {
                ZoneGrid zonegrid = (ZoneGrid) object;
                alarms = zonegrid.items;

                Message msg = Message.obtain();
                msg.what = 10;
                super.activity.updateUIHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public final void errorProgress(int i, String s) {
        System.out.println(s);
        // Failures can come from a worker thread, so the page closes its dialog and shows the
        // message on the handler's thread (message 3).
        Message msg = Message.obtain();
        msg.what = 3;
        Bundle bundle = new Bundle();
        bundle.putString("message", s);
        msg.setData(bundle);
        super.activity.updateUIHandler.sendMessage(msg);
    }

    @Override
    public final View createView(Object object, int animationStyle) {
        // Casts and forwards to the Activity overload; a non-Activity argument throws
        // ClassCastException.
        return createView((Activity) object, animationStyle);
    }

    @Override
    public final View createView(Activity activity, int animationStyle) {
        // The view is built once and reused, so the default time window is set only on the first
        // call.
        if (view == null) {
            view = this.activity.changeTheme.inflateLayout(this.activity, "query_alarm_page");

            initTitle();
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            long currentTimeMillis = System.currentTimeMillis();
            stopDate = new Date(currentTimeMillis);
            // The default window is the 24 hours before now: 1000*60*60*24 = 86,400,000 ms, which
            // still fits in int arithmetic.
            startDate = new Date(currentTimeMillis - 1000 * 60 * 60 * 24);

            stopTimeText.setText(dateFormat.format(stopDate));
            startTimeText.setText(dateFormat.format(startDate));
        }
        return view;
    }

    @Override
    public final void finishProgress(Object object, int status) {

    }

    /**
     * Repeats the default setup done in createView; it needs initTitle to have bound both time
     * labels first.
     */
    private void initDefaultDates() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long currentTimeMillis = System.currentTimeMillis();
        stopDate = new Date(currentTimeMillis);
        startDate = new Date(currentTimeMillis - 1000 * 60 * 60 * 24);
        stopTimeText.setText(dateFormat.format(stopDate));
        startTimeText.setText(dateFormat.format(startDate));
    }

    @Override
    public final void handleMessage(int what, Bundle bundle) {
        switch (what) {
            case 40: // 设置起始时间并显示
                // A missing or empty date string leaves both the stored start date and the label
                // unchanged.
                if (!AppUtils2.hasText(bundle.getString("date")))
                    break;
                String serverTime = bundle.getString("date");
                try {
                    // The string is parsed with the yyyy-MM-dd HH:mm pattern. If parsing throws,
                    // startDate keeps its old value while the label below still shows the received
                    // string.
                    startDate = dateFormat.parse(serverTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                startTimeText.setText(serverTime);
                break;

            case 41: // 设置结束时间
                if (!AppUtils2.hasText(bundle.getString("date")))
                    break;
                serverTime = bundle.getString("date");
                try {
                    // Same rule as case 40: if parsing fails, stopDate is kept and only the label
                    // changes.
                    stopDate = dateFormat.parse(serverTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                stopTimeText.setText(serverTime);
                break;
            // Posted by errorProgress; closes any dialog and toasts the message string from the
            // bundle.
            case 3:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                AppUtils.showShortToast(activity, bundle.getString("message"));
                break;
            case 10: //查询成功回调
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // alarms is null only when no ZoneGrid has supplied a list; an empty list still
                // opens the list page.
                if (alarms == null) {
                    AppUtils.showShortToast(activity, "该时间段内无告警信息");
                    break;
                }
                // The device comes from the label's tag, set by case 4 or 15. Its theme and
                // logLevel go to AlarmListPage together with both formatted times and the alarms.
                AppSettings deviceInfo = (AppSettings) deviceNameText.getTag();
                AlarmListPage alarmListPage = new AlarmListPage(activity, dateFormat.format(startDate), dateFormat.format(stopDate),
                        deviceInfo.theme, deviceInfo.logLevel, alarms);
                activity.changePage(alarmListPage, 0);
                break;

            case 4:
                // setCompoundDrawables draws nothing without explicit bounds, so the arrow's
                // bounds are set to its minimum size first.
                Drawable drawable = activity.changeTheme.getDrawable(activity.changeTheme.getResourceId("right_more", "drawable"));
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                deviceNameText.setCompoundDrawables(null, null, drawable, null);
                deviceNameText.setCompoundDrawablePadding(10);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                if (devices != null) {
                    if (defaultDevicePending) {
                        if (AppUtils2.isEmpty(deviceCode)) {
                            // With no requested code, the first device's logLevel becomes the
                            // label text and the entry itself becomes the tag the query reads.
                            deviceNameText.setText(((AppSettings) devices.get(0)).logLevel);
                            AppSettings deviceInfo1 = (AppSettings) devices.get(0);
                            deviceNameText.setTag(deviceInfo1);
                            defaultDevicePending = !defaultDevicePending;
                        } else {
                            // the default stays pending until the requested device is found
                            for (Iterator i = devices.iterator(); i.hasNext(); ) {
                                AppSettings deviceInfo2 = (AppSettings) i.next();
                                if (deviceInfo2.theme.equals(deviceCode)) {
                                    deviceNameText.setText(deviceInfo2.logLevel);
                                    deviceNameText.setTag(deviceInfo2);
                                    // A requested device stays fixed: the row and the label stop
                                    // taking clicks, so the device list cannot be opened to change
                                    // it.
                                    deviceLayout.setClickable(false);
                                    deviceNameText.setClickable(false);
                                    defaultDevicePending = !defaultDevicePending;
                                    break;
                                }
                            }
                        }
                    }
                }

                break;
            case 15:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                if (bundle != null) {
                    // deviceposition indexes devices, and devicename becomes the label text; the
                    // entry at that index becomes the tag for the next query.
                    AppSettings deviceInfo1 = (AppSettings) devices.get(bundle.getInt("deviceposition"));
                    deviceNameText.setText(bundle.getString("devicename"));
                    deviceNameText.setTag(deviceInfo1);
                }

                break;
        }
    }

    @Override
    public final int leave(PageEvent pageEvent) {
        return 0;
    }

    @Override
    public final void initTitle() {
        super.initTitle();

        // Views are looked up by name through changeTheme, so each id must exist in
        // query_alarm_page. onClick compares the clicked view against these references.
        deviceLayout = (RelativeLayout) view.findViewById(activity.changeTheme.getResourceId("device_info", "id"));
        startTimeLayout = (RelativeLayout) view.findViewById(activity.changeTheme.getResourceId("start_time", "id"));
        stopTimeLayout = (RelativeLayout) view.findViewById(activity.changeTheme.getResourceId("stop_time", "id"));
        startTimeText = (TextView) view.findViewById(activity.changeTheme.getResourceId("start_time_text", "id"));
        stopTimeText = (TextView) view.findViewById(activity.changeTheme.getResourceId("stop_time_text", "id"));
        queryButton = (TextView) view.findViewById(activity.changeTheme.getResourceId("alarm_quary", "id"));
        deviceNameText = (TextView) view.findViewById(activity.changeTheme.getResourceId("device_name_query_alarm", "id"));
        centerTitleText.setText(activity.changeTheme.getString(activity.changeTheme.getResourceId("query_alarm_title_name", "string")));
        rightTitleText.setVisibility(View.GONE);

        stopTimeLayout.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        deviceLayout.setOnClickListener(this);
        leftTitleText.setOnClickListener(this);
        startTimeText.setOnClickListener(this);
        stopTimeText.setOnClickListener(this);
        deviceNameText.setOnClickListener(this);
        queryButton.setOnClickListener(this);

        // The label starts without its right-hand arrow; case 4 adds it once the device list has
        // arrived.
        deviceNameText.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public final void onClick(View v) {
        // 点击startTime
        if (v == startTimeText || v == startTimeLayout) {
            TimePickerDialog2 timeDialog = new TimePickerDialog2(context, activity, R.style.no_title_dialog,
                    startDate, "start");
            timeDialog.show();
            WindowManager.LayoutParams l = timeDialog.getWindow().getAttributes();
            // Widens the picker dialog to 95% of the screen width, for example 1080 px gives 1026
            // px.
            l.width = (int) (ScreenMetrics.screenWidth * 0.95);
            timeDialog.getWindow().setAttributes(l);
        }
        // 点击stopTime
        if (v == stopTimeText || v == stopTimeLayout) {
            TimePickerDialog2 timeDialog = new TimePickerDialog2(context, activity, R.style.no_title_dialog,
                    stopDate, "stop");
            timeDialog.show();
            WindowManager.LayoutParams l = timeDialog.getWindow().getAttributes();
            l.width = (int) (ScreenMetrics.screenWidth * 0.95);
            timeDialog.getWindow().setAttributes(l);
        }

        // 点击changeDevice
        if (v == deviceNameText || v == deviceLayout) {
            // While the label still reads the loading text, no device has been applied yet, so the
            // device page is not opened.
            if (deviceNameText.getText().equals("加载中...")) {
                AppUtils.showShortToast(activity, "获取设备名称中，请稍后");
            } else {
                // Hands the loaded devices to DeviceListPage when there are some; otherwise the
                // page is created without a list.
                if (devices != null) {
                    DeviceListPage deviceListPage = new DeviceListPage(activity, devices);
                    activity.changePage(deviceListPage, 0);
                } else {
                    DeviceListPage deviceListPage = new DeviceListPage(activity);
                    activity.changePage(deviceListPage, 0);
                }
            }
        }

        // 点击queryAlarm
        if (v == queryButton) {
            // Checks run in this order: a device must be shown, the start must be strictly before
            // the stop, and the stop must be strictly before the current time. Equal start and
            // stop times are rejected.
            if (deviceNameText.getText().equals("加载中...")) {
                AppUtils.showShortToast(activity, "请先选择设备名称！");
            } else if (!startDate.before(stopDate)) {
                AppUtils.showShortToast(activity, "起始时间 必须小于 结束时间！");
            } else if (!stopDate.before(new Date())) {
                AppUtils.showShortToast(activity, "结束时间 不能大于 当前时间！");
            } else {
                // A dialog is created only if none is open; case 3 or case 10 closes it when the
                // request ends.
                if (progressDialog == null) progressDialog = CustomProgressDialog.showProgress(context);
                progressDialog.show();
                AppSettings deviceInfo = (AppSettings) deviceNameText.getTag();
                // The query carries the selected device's theme as name and both times in the
                // label pattern; x and y are fixed at 10 and 1.
                Zone zone = new Zone();
                zone.endTime = dateFormat.format(stopDate);
                zone.name = deviceInfo.theme;
                zone.startTime = dateFormat.format(startDate);
                zone.x = 10;
                zone.y = 1;
                activity.getAlarmListUIAction.requestAlarmList(zone, this);
            }
        }
        // 点击left
        if (v == leftTitleText) {
            activity.onBackPressed();
        }

    }
}
