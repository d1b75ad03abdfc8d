/*
 * Lists the WiFi networks reported for a device and lets the user join or configure one. enter
 * trims the device id to 18 characters and requests the network list, with the page as listener.
 * finishProgress stores the returned items and posts message 39, and handleMessage fills the
 * adapter when the key is 0. Tapping a network opens either a join dialog or a password dialog.
 * Their results come back as messages 45 and 44, which close the dialog and go back on success.
 * The callbacks only post messages to updateUIHandler, and handleMessage does the UI work.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.CustomProgressDialog;
import com.ixvelor.android.globaleyes.R;

import java.util.ArrayList;

public final class WirelessPage extends TitledPage implements View.OnClickListener, AdapterView.OnItemClickListener, ProgressListener {

    public WirelessPage(BaseBusinessActivity activity) {
        super(activity);
    }
    WifiListAdapter networkAdapter;
    /**
     * Raw list of ServerConfig entries, replaced only when a result carries non-null items;
     * onItemClick indexes into it by adapter position.
     */
    ArrayList networks;
    ListView listView;
    /**
     * Must be set, and hold at least 18 characters, before enter runs, or the substring call
     * throws.
     */
    String wifiDeviceId;
    private void setDeviceId(String deviceId) {
        wifiDeviceId = deviceId;
    }
    WifiDialog connectDialog;
    ExitDialog joinDialog;
    /**
     * Created when a show request arrives with no dialog, and set back to null on dismiss, so the
     * next request builds a new one.
     */
    CustomProgressDialog progressDialog;
    ServerConfig selectedNetwork;

    @Override
    public final int enter(PageEvent event) {
        super.enter(event);
        Logger2.log("jxw", "手机的设备ID为：" + wifiDeviceId);
        // After the first entry the id is already 18 characters long, so later entries leave it
        // unchanged; for example, a 20-character id keeps its first 18.
        wifiDeviceId = wifiDeviceId.substring(0, 18);
        Logger2.log("jxw", "手机的设备ID2222为：" + wifiDeviceId);
        activity.getWifiInfoUIAction.requestWifiInfo(wifiDeviceId, this);
        return 0;
    }

    @Override
    public final View createView(Activity activity, int index) {
        super.createView(activity, index);
        view = LayoutInflater.from(this.activity).inflate(R.layout.wireless_page, null);
        networkAdapter = new WifiListAdapter(this.activity);
        initTitle();
        return view;
    }

    @Override
    public final View createView(Object obj, int i) {
        return createView((Activity) obj, i);
    }

    @Override
    protected final void initTitle() {
        super.initTitle();
        centerTitleText.setText(activity.changeTheme.getString(activity.changeTheme.getResourceId("wifi_configration", "string")));
        listView = (ListView) view.findViewById(activity.changeTheme.getResourceId("wirless_page_list", "id"));
        listView.setAdapter(networkAdapter);
        listView.setOnItemClickListener(this);
        rightTitleText.setVisibility(View.GONE);
        leftTitleText.setOnClickListener(this);
    }

    @Override
    public final void handleMessage(int what, Bundle bundle) {
        super.handleMessage(what, bundle);
        switch (what) {
            case 30:
                // Message 30 carries a "progress" flag: true shows the dialog, and false dismisses
                // it if one exists.
                Boolean isInProgress = bundle.getBoolean("progress");
                if (isInProgress) {
                    if (progressDialog == null) {
                        progressDialog = CustomProgressDialog.showProgress(context);
                    }
                    progressDialog.show();
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
                break;
            case 39:
                int scanRetCode = bundle.getInt("key");
                // The key is the pageNum of the PageList result, and only 0 updates the list. A
                // null list and an empty list get different toasts.
                if (scanRetCode == 0) {
                    if (networks == null) {
                        AppUtils.showShortToast(activity, "没有可用网络");
                    } else if (networks.size() == 0) {
                        AppUtils.showShortToast(activity, "没有可用网络，请重新连接");
                    } else {
                        networkAdapter.setItems(networks);
                        networkAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 44:
                int configRetCode = bundle.getInt("key");
                if (configRetCode == 0) {
                    // connectDialog must already have been created by onItemClick when this
                    // message arrives; success closes it and leaves the page.
                    connectDialog.cancel();
                    activity.onBackPressed();
                } else {
                    connectDialog.cancel();
                    AppUtils.showShortToast(activity, "无线网络设置失败");
                }
                break;
            case 45:
                int joinRetCode = bundle.getInt("key");
                if (joinRetCode == 0) {
                    // Follows the same rule as message 44, applied to the join dialog and fed by
                    // JoinResultCallback.
                    joinDialog.cancel();
                    activity.onBackPressed();
                } else {
                    joinDialog.cancel();
                    AppUtils.showShortToast(activity, "无线网络设置失败");
                }
                break;
            case 46:
                AppUtils.showShortToast(activity, "获取无线网络失败");
                break;
        }
    }

    @Override
    public final void createProgress() {
        AppUtils.sendProgressMessage(activity, true);
    }

    @Override
    public final void errorProgress(int errCode, String errMsg) {
        // A failed request posts message 46, so its toast is shown from handleMessage.
        AppUtils.sendProgressMessage(activity, false);
        Message message = Message.obtain();
        message.what = 46;
        activity.updateUIHandler.sendMessage(message);
    }

    @Override
    public final void finishProgress(Object result) {
        AppUtils.sendProgressMessage(activity, false);
        // Only a PageList result is handled; other results just hide the progress. The page number
        // is passed as the success key, and items are kept only if non-null, so an earlier list
        // survives a result without items.
        if (result != null && result instanceof PageList) {
            PageList homePage = (PageList) result;
            if (homePage.items != null) {
                networks = homePage.items;
            }
            Message message = Message.obtain();
            message.what = 39;
            Bundle bundle = new Bundle();
            bundle.putString("message", homePage.message);
            bundle.putInt("key", homePage.pageNum);
            message.setData(bundle);
            activity.updateUIHandler.sendMessage(message);
        }
    }

    @Override
    public final void finishProgress(Object obj, int i) {
        AppUtils.sendProgressMessage(activity, false);
    }

    @Override
    public final void onClick(View view) {
        if (view == leftTitleText) {
            activity.onBackPressed();
        }
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // position indexes networks directly, so the adapter must show the same list in the same
        // order; handleMessage keeps them in step by passing networks to setItems.
        selectedNetwork = (ServerConfig) networks.get(position);
        AddressInfo request = new AddressInfo();
        request.province = wifiDeviceId;
        request.district = selectedNetwork.port;
        request.street = selectedNetwork.scheme;
        // host "1" only shows a toast that the network is already connected. Otherwise port "0"
        // asks only for confirmation, and any other port asks for a password. The request carries
        // the device id, port and scheme in province, district and street.
        if (selectedNetwork.host.equals("1")) {
            AppUtils.showShortToast(activity, "网络已连接");
        } else if (selectedNetwork.port.equals("0")) {
            joinDialog = new ExitDialog(activity, "是否加入该网络?", R.style.no_title_dialog);
            joinDialog.setListener(new JoinNetworkListener(this, request));
            joinDialog.show();
            WindowManager.LayoutParams lp = joinDialog.getWindow().getAttributes();
            // Both dialogs are widened to 90% of the screen width after being shown.
            lp.width = (int) (ScreenMetrics.screenWidth * 0.9);
            joinDialog.getWindow().setAttributes(lp);
        } else {
            connectDialog = new WifiDialog(activity, R.style.no_title_dialog);
            connectDialog.show();
            connectDialog.setTitle(selectedNetwork.scheme);
            connectDialog.setListener(new ConnectWifiListener(this, request));
            WindowManager.LayoutParams lp = connectDialog.getWindow().getAttributes();
            lp.width = (int) (ScreenMetrics.screenWidth * 0.9);
            connectDialog.getWindow().setAttributes(lp);
        }
    }
}
