/*
 * Detail page for one device that shows its name and serial number; tapping the name opens the
 * rename page. createView inflates the layout and calls initTitle, which binds the views and
 * listeners, so it must run before enter fills them from activity.modifyDeviceName and
 * device.username. As a ProgressListener, finishProgress keeps an AppSettings response in
 * pendingDevice and posts message 50 to the activity's update handler. handleMessage then copies
 * that object's logLevel into the name field.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

/**
 * Device detail page: shows the device name and serial number.
 */
public final class DeviceDetailPage extends TitledPage implements View.OnClickListener, ProgressListener {

    TextView nameText;
    TextView serialText;
    /**
     * Set by DeviceMenuPage before this page is shown; enter reads its username, and the rename
     * page receives the same object.
     */
    AppSettings device;
    RelativeLayout nameRow;
    DataLoader infoPanel;
    /**
     * Holds the last AppSettings response between finishProgress and the message-50 branch of
     * handleMessage.
     */
    AppSettings pendingDevice;

    public DeviceDetailPage(BaseBusinessActivity activity) {
        super(activity);
    }

    private void setDevice(AppSettings deviceInfo) {
        this.device = deviceInfo;
    }

    @Override
    public final int enter(PageEvent param) {

        super.enter(param);
        // DeviceMenuPage copies the device's logLevel into modifyDeviceName just before opening
        // this page, so this shows the same name.
        nameText.setText(this.activity.modifyDeviceName);
        serialText.setText(this.device.username);
        return 0;
    }

    @Override
    public final View createView(Activity activityObj, int showTitle) {

        super.createView(activityObj, showTitle);
        this.view = this.activity.changeTheme.inflateLayout(activity, "device_detail_watch");
        infoPanel = new DataLoader(this.activity);
        initTitle();
        return this.view;
    }

    @Override
    public final View createView(Object activityObj, int showTitle) {

        return createView((Activity) activityObj, showTitle);
    }

    @Override
    protected final void initTitle() {

        super.initTitle();
        this.centerTitleText.setText(
                this.activity.changeTheme.getString(
                        this.activity.changeTheme.getResourceId("device_detail", "string")));
        this.rightTitleText.setVisibility(View.GONE);

        nameText = (TextView) this.view.findViewById(
                this.activity.changeTheme.getResourceId("device_detail_watch_name", "id"));
        serialText = (TextView) this.view.findViewById(
                this.activity.changeTheme.getResourceId("device_detail_watch_serial_no", "id"));
        nameRow = (RelativeLayout) this.view.findViewById(
                this.activity.changeTheme.getResourceId("name_rl", "id"));

        leftTitleText.setOnClickListener(this);
        // Both the name text and the row around it lead to the same rename branch in onClick.
        nameText.setOnClickListener(this);
        nameRow.setOnClickListener(this);
    }

    @Override
    public final void handleMessage(int what, Bundle data) {

        super.handleMessage(what, data);
        switch (what) {
        case 50:
            // device info loaded
            nameText.setText(pendingDevice.logLevel);
            break;
        }
    }

    @Override
    public final void createProgress() {
    }

    @Override
    public final void errorProgress(int errorCode, String errorMsg) {
    }

    @Override
    public final void finishProgress(Object responseObj) {

        if (responseObj != null && responseObj instanceof AppSettings) {
            pendingDevice = (AppSettings) responseObj;
            Message msg = Message.obtain();
            msg.what = 50;
            this.activity.updateUIHandler.sendMessage(msg);
        }
    }

    @Override
    public final void finishProgress(Object responseObj, int flag) {
    }

    @Override
    public final void onClick(View v) {

        if (v == leftTitleText) {
            this.activity.onBackPressed();
        } else if (v == nameRow || v == nameText) {
            // Only a user role equal to the string "0" may rename; any other role gets a short
            // toast and stays on this page.
            if (UserSession.getInstance(activity).getUserRole().equals("0")) {
                ModifyDeviceNamePage namePage = new ModifyDeviceNamePage(this.activity);
                namePage.deviceInfo = device;
                this.activity.changePage(namePage, 0);
            } else {
                AppUtils.showShortToast(activity, "\u60a8\u6ca1\u6709\u6743\u9650\u64cd\u4f5c\u54e6");
            }
        }
    }
}
