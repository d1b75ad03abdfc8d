/*
 * Device menu page: a grid of five entries (details, arm/disarm, WiFi, alarm query, SD card), plus
 * a thumbnail with a play button and a hidden delete action in the title bar. setDevice must come
 * before createView, which builds the entries, the adapter and the layout and then calls
 * initTitle. enter then reads device and items to show the name and the thumbnail, and shows off
 * icons for devices whose vibrate flag is false. onItemClick opens a sub-page chosen by the
 * entry's menu id, with the arm/disarm, WiFi and SD card entries gated by user role and
 * device.serverAddress. Deleting runs through ExitDialog, DeleteConfirmListener and
 * DeleteDeviceCallback, whose message 62 comes back to handleMessage.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.MonitorMediaPlayActivity;
import com.ixvelor.android.globaleyes.R;

import java.util.ArrayList;

/**
 * Device menu page.
 * Grid menu: details, arm/disarm, WiFi, alarm query, SD card.
 */
public final class DeviceMenuPage extends TitledPage implements View.OnClickListener, AdapterView.OnItemClickListener {

    ImageView backImage;
    ImageView playImage;
    GridView gridView;

    /**
     * Set through setDevice. createView hands it to the adapter, and enter, the click handlers and
     * the sub-pages opened here all read it or its fields, so it has to be non-null by then.
     */
    AppSettings device;
    DeviceDetailAdapter adapter;
    /**
     * Holds IconEntry objects in titleRes order, so index 1 is arm/disarm, 2 is WiFi and 4 is SD
     * card; enter relies on these indices when it swaps in off icons.
     */
    ArrayList items;

    /**
     * iconRes, titleRes and menuIds are parallel arrays: entry i takes its icon, title and menu id
     * from index i of each, so all three must keep the same length and order.
     */
    private int[] iconRes = new int[] {
        activity.changeTheme.getResourceId("device_detail_details", "drawable"),
        activity.changeTheme.getResourceId("device_detail_alarm", "drawable"),
        activity.changeTheme.getResourceId("device_detail_wifi", "drawable"),
        activity.changeTheme.getResourceId("device_alarm_query", "drawable"),
        activity.changeTheme.getResourceId("device_sd_manager", "drawable")
    };

    private int[] titleRes = new int[] {
        activity.changeTheme.getResourceId("device_detail", "string"),
        activity.changeTheme.getResourceId("device_arm_and_disarm", "string"),
        activity.changeTheme.getResourceId("device_wifi", "string"),
        activity.changeTheme.getResourceId("device_query", "string"),
        activity.changeTheme.getResourceId("device_sd_manager", "string")
    };

    /**
     * These ids are what onItemClick switches on, so an entry reaches its sub-page through this
     * array rather than through its grid index. For example, the third entry carries id 4, which
     * onItemClick routes to WirelessPage.
     */
    private int[] menuIds = new int[] {
        1,  // details
        2,  // arm / disarm
        4,  // wifi
        5,  // alarm query
        7   // SD card
    };

    DeviceMenuPage(BaseBusinessActivity activity) {
        super(activity);
    }

    void setDevice(AppSettings deviceInfo) {
        this.device = deviceInfo;
    }

    @Override
    public final int enter(PageEvent event) {

        super.enter(event);
        // The title shows the activity-wide modifyDeviceName rather than a field of device;
        // onItemClick sets it from device.logLevel when details is picked.
        centerTitleText.setText(this.activity.modifyDeviceName);
        // The thumbnail path is the session's thumbnail directory followed by device.theme. The
        // same theme value identifies the device in the delete, WiFi and alarm-query requests.
        Bitmap imageBitmap = AppUtils.decodeSampledFile(
                UserSession.getInstance(activity).getThumbnailDir() + device.theme);

        // When vibrate is true, the play button shows and a null bitmap falls back to the online
        // image. When it is false, the arm/disarm, WiFi and SD card icons and the background
        // switch to their off variants and the play button is hidden; details and alarm query keep
        // their normal icons.
        if (device.vibrate) {
            playImage.setVisibility(View.VISIBLE);
            if (imageBitmap != null) {
                backImage.setImageBitmap(imageBitmap);
            } else {
                backImage.setImageDrawable(
                        this.activity.changeTheme.getDrawable(
                                this.activity.changeTheme.getResourceId("device_detail_online", "drawable")));
            }
        } else {
            ((IconEntry) items.get(1)).icon = this.activity.changeTheme.getDrawable(
                    this.activity.changeTheme.getResourceId("device_detail_alarm_off", "drawable"));
            ((IconEntry) items.get(2)).icon = this.activity.changeTheme.getDrawable(
                    this.activity.changeTheme.getResourceId("device_detail_wifi_off", "drawable"));
            ((IconEntry) items.get(4)).icon = this.activity.changeTheme.getDrawable(
                    this.activity.changeTheme.getResourceId("device_sd_manager_off", "drawable"));
            backImage.setImageDrawable(
                    this.activity.changeTheme.getDrawable(
                            this.activity.changeTheme.getResourceId("device_detail_offline", "drawable")));
            playImage.setVisibility(View.GONE);
        }
        return 0;
    }

    @Override
    public final View createView(Activity activityObj, int showTitle) {

        super.createView(activityObj, showTitle);
        // A fresh list is built on each call, so repeated createView calls do not stack entries.
        // enter indexes into this list, so it must run after createView.
        items = new ArrayList();
        // The loop length comes from titleRes, and iconRes and menuIds are read with the same i,
        // so a shorter array would throw ArrayIndexOutOfBoundsException.
        int len = titleRes.length;
        for (int i = 0; i < len; i++) {
            IconEntry entry = new IconEntry();
            entry.title = this.activity.changeTheme.getString(titleRes[i]);
            entry.icon = this.activity.changeTheme.getDrawable(iconRes[i]);
            entry.position = menuIds[i];
            items.add(entry);
        }
        adapter = new DeviceDetailAdapter(this.activity, items);
        // The adapter gets whatever device is set at this moment, so setDevice has to be called
        // before createView.
        adapter.setDevice(this.device);
        // The adapter must already exist here because initTitle, called next, attaches it to the
        // grid.
        view = this.activity.changeTheme.inflateLayout(this.activity, "device_details_page");
        initTitle();
        return view;
    }

    @Override
    public final View createView(Object activityObj, int showTitle) {

        return createView((Activity) activityObj, showTitle);
    }

    @Override
    protected final void initTitle() {

        super.initTitle();
        // The right title button starts hidden; it still gets the delete text and a click
        // listener, and onClick answers its clicks with the confirmation dialog.
        this.rightTitleText.setVisibility(View.GONE);
        this.rightTitleText.setText("\u5220\u9664");

        backImage = (ImageView) view.findViewById(
                this.activity.changeTheme.getResourceId("device_detail_back_img", "id"));
        playImage = (ImageView) view.findViewById(
                this.activity.changeTheme.getResourceId("device_detail_play_img", "id"));
        gridView = (GridView) view.findViewById(
                this.activity.changeTheme.getResourceId("device_detail_item_gv", "id"));
        // Relies on createView having built the adapter before calling initTitle.
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        this.rightTitleText.setOnClickListener(this);
        playImage.setOnClickListener(this);
        leftTitleText.setOnClickListener(this);
    }

    @Override
    public final void handleMessage(int what, Bundle data) {

        // Only message 62 is handled here; DeleteDeviceCallback posts it with the Status code
        // under "key" and the text under "message".
        switch (what) {
        case 62:
            // device delete result
            if (data.getInt("key") == 0) {
                AppUtils.showShortToast(this.activity, "\u8bbe\u5907\u5220\u9664\u6210\u529f!");
                UserSession.getInstance(this.activity).setDeviceListChanged(true);
                this.activity.onBackPressed();
            } else {
                AppUtils.showShortToast(this.activity, "\u8bbe\u5907\u5220\u9664\u5931\u8d25!");
            }
        }
    }

    @Override
    public final void onClick(View v) {

        if (v == playImage) {
            // Playback needs a network. The device object itself goes to MonitorMediaPlayActivity
            // as the "monitor_media_play" extra, which putExtra accepts only for Parcelable or
            // Serializable values.
            if (NetworkUtil.isNetworkAvailable(this.activity)) {
                Intent intent = new Intent();
                intent.setClass(this.activity, MonitorMediaPlayActivity.class);
                intent.putExtra("monitor_media_play", device);
                this.activity.startActivity(intent);
            } else {
                AppUtils.showLongToast(
                        this.activity,
                        this.activity.changeTheme.getResourceId("comm_not_net", "string"));
            }
        } else if (v == leftTitleText) {
            this.activity.onBackPressed();
        } else if (v == rightTitleText) {
            // Delete is offered only to the user role "0". The dialog's listener holds this page
            // so the OK path can reach device.theme and the activity's delete action.
            if (UserSession.getInstance(this.activity).getUserRole().equals("0")) {
                ExitDialog dialog = new ExitDialog(this.activity, "\u786e\u5b9a\u8981\u5220\u9664\u8be5\u8bbe\u5907\u5417?", R.style.no_title_dialog);
                dialog.setListener(new DeleteConfirmListener(this, dialog));
                dialog.show();
                // The window width is set after show(), to 90% of ScreenMetrics.screenWidth; for
                // example, 1080 px gives (int) 972.0 = 972 px.
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = (int) (ScreenMetrics.screenWidth * 0.9);
                dialog.getWindow().setAttributes(params);
            } else {
                AppUtils.showShortToast(this.activity, "\u60a8\u6ca1\u6709\u6743\u9650\u64cd\u4f5c\u54e6");
            }
        }
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int pos, long id) {

        // The switch uses the entry's menu id taken from menuIds, not the grid position pos.
        IconEntry selected = adapter.getEntry(pos);
        switch (selected.position) {
        case 1:
            // The name goes into the activity-wide modifyDeviceName, which both
            // DeviceDetailPage.enter and this page's enter display.
            this.activity.modifyDeviceName = device.logLevel;
            Logger2.log("hss", "\u8bbe\u5907\u540d\u79f0\uff1a" + this.activity.modifyDeviceName);
            DeviceDetailPage detailPage = new DeviceDetailPage(this.activity);
            detailPage.device = device;
            this.activity.changePage(detailPage, 0);
            break;
        case 2:
            // Arm/disarm needs role "0" and serverAddress "0". If both hold but vibrate is false,
            // nothing happens and no toast is shown.
            if (UserSession.getInstance(this.activity).getUserRole().equals("0")
                    && device.serverAddress.equals("0")) {
                if (device.vibrate) {
                    AlarmEditPage alarmPage = new AlarmEditPage(this.activity);
                    alarmPage.setDevice(device);
                    UserSession.getInstance(this.activity).setArmPageOpened(true);
                    this.activity.changePage(alarmPage, 0);
                }
            } else {
                AppUtils.showShortToast(this.activity, "\u60a8\u6ca1\u6709\u6743\u9650\u64cd\u4f5c\u54e6");
            }
            break;
        case 3:
            AppUtils.showShortToast(this.activity, "\u6b64\u529f\u80fd\u6682\u672a\u5f00\u653e");
            break;
        case 4:
            // WiFi uses the same gate as arm/disarm, but the WiFi page receives only the device's
            // theme value, not the whole object.
            if (UserSession.getInstance(this.activity).getUserRole().equals("0")
                    && device.serverAddress.equals("0")) {
                if (device.vibrate) {
                    WirelessPage wifiPage = new WirelessPage(this.activity);
                    wifiPage.wifiDeviceId = device.theme;
                    this.activity.changePage(wifiPage, 0);
                }
            } else {
                AppUtils.showShortToast(this.activity, "\u60a8\u6ca1\u6709\u6743\u9650\u64cd\u4f5c\u54e6");
            }
            break;
        case 5:
            // Alarm query has no role, server address or vibrate check, so any role can open it
            // for any device.
            AlarmQueryPage queryPage = new AlarmQueryPage(this.activity);
            queryPage.deviceCode = device.theme;
            this.activity.changePage(queryPage, 0);
            break;
        case 6:
            if (UserSession.getInstance(this.activity).getUserRole().equals("0")
                    && device.serverAddress.equals("0")) {
                OperationControlPage controlPage = new OperationControlPage(this.activity);
                if (!UserSession.getInstance(this.activity).getBillingId().equals("-1")) {
                    controlPage.setBillingInfo(
                            UserSession.getInstance(this.activity).getBillingId(),
                            device.theme,
                            device.serverAddress);
                } else {
                    controlPage.setBillingInfo(
                            device.serverPort,
                            device.theme,
                            device.serverAddress);
                }
                this.activity.changePage(controlPage, 0);
            } else {
                AppUtils.showShortToast(this.activity, "\u60a8\u6ca1\u6709\u6743\u9650\u64cd\u4f5c\u54e6");
            }
            break;
        case 7:
            // SD card uses the same role, serverAddress and vibrate gate as WiFi, but the SD card
            // page receives the whole device object.
            if (UserSession.getInstance(this.activity).getUserRole().equals("0")
                    && device.serverAddress.equals("0")) {
                if (device.vibrate) {
                    SdCardManagerPage sdPage = new SdCardManagerPage(this.activity);
                    sdPage.deviceInfo = device;
                    this.activity.changePage(sdPage, 0);
                }
            } else {
                AppUtils.showShortToast(this.activity, "\u60a8\u6ca1\u6709\u6743\u9650\u64cd\u4f5c\u54e6");
            }
            break;
        case 8:
            if (UserSession.getInstance(this.activity).getUserRole().equals("0")
                    && device.serverAddress.equals("0")) {
                if (device.vibrate) {
                    VideoQualityPage qualityPage = new VideoQualityPage(this.activity);
                    qualityPage.deviceInfo = device;
                    qualityPage.firstLoad = true;
                    this.activity.changePage(qualityPage, 0);
                }
            } else {
                AppUtils.showShortToast(this.activity, "\u60a8\u6ca1\u6709\u6743\u9650\u64cd\u4f5c\u54e6");
            }
            break;
        }
    }
}
