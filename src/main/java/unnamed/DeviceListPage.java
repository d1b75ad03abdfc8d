/*
 * Shows a device list to pick from. Devices come either from the constructor or from the
 * activity's list action. That action's result reaches finishProgress and becomes handler message
 * 4 (new list) or 24 (nothing new), which handleMessage applies by refreshing the adapter or
 * dropping the load-more footer. Tapping a row posts message 15 with the device name and position,
 * then goes back.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

import java.util.ArrayList;

public final class DeviceListPage extends TitledPage implements
		View.OnClickListener, AdapterView.OnItemClickListener, ProgressListener {
	/**
	 * Current device list; null means none is loaded yet, which makes initTitle request one.
	 */
	ArrayList devices = null;
	ListView listView;
	DeviceNameAdapter adapter;
	TextView loadMoreText;
	ProgressBar loadMoreProgress;
	private RelativeLayout footerLayout;

	public DeviceListPage(BaseBusinessActivity activity) {
		super(activity);
	}

	public DeviceListPage(BaseBusinessActivity activity, ArrayList dl) {
		super(activity);
		devices = dl;
	}

	@Override
	public int enter(PageEvent event) {

		return 0;
	}

	@Override
	public View createView(Activity activity, int width) {
		// The view and adapter are built once; later calls return the same view.
		if (view == null) {
			view = this.activity.changeTheme
					.inflateLayout(this.activity, "device_list_page");
			adapter = new DeviceNameAdapter(this.activity);
			initTitle();
		}
		return view;
	}

	@Override
	public View createView(Object activity, int width) {
		return createView((Activity) activity, width);
	}

	private void addLoadMoreFooter(ListView listView) {
		LayoutInflater.from(this.context);
		View footer = activity.changeTheme.inflateLayout(
				this.activity, "alarm_list_footview");

		footerLayout = (RelativeLayout) footer
				.findViewById(this.activity.changeTheme
						.getResourceId("footer_layout", "id"));
		loadMoreText = (TextView) footer
				.findViewById(this.activity.changeTheme
						.getResourceId("load_more", "id"));
		loadMoreText.setText(this.activity.changeTheme
				.getResourceId("load_more", "string"));
		loadMoreProgress = (ProgressBar) footer
				.findViewById(this.activity.changeTheme
						.getResourceId("progress_small_title1", "id"));
		loadMoreProgress.setVisibility(View.GONE);
		footerLayout.setVisibility(View.VISIBLE);
		boolean hasDeleteFooter = false;
		if (this.devices.size() < 10)
			hasDeleteFooter = true;
		footerLayout.setOnClickListener(new LoadMoreListener(this));
		if (!hasDeleteFooter)
			listView.addFooterView(footer);
	}

	@Override
	public void initTitle() {
		super.initTitle();
		centerTitleText.setText(this.activity.changeTheme
				.getString(this.activity.changeTheme.getResourceId(
						"device_add_name", "string")));
		listView = (ListView) view
				.findViewById(this.activity.changeTheme
						.getResourceId("device_listView", "id"));
		listView.setAdapter(adapter);
		rightTitleText.setVisibility(View.GONE);
		leftTitleText.setOnClickListener(this);
		// With no list given, it asks the action for the first batch with min 10 and max 1; the
		// result comes back through finishProgress.
		if (devices == null) {
			Bounds bounds = new Bounds();
			bounds.min = 10;
			bounds.max = 1;
			this.activity.getMpListUIAction.loadList(
					bounds, this);
		} else {
			adapter.setData(devices);
			adapter.notifyDataSetChanged();
		}
		listView.setOnItemClickListener(this);
	}

	@Override
	public int leave(PageEvent event) {
		return 0;
	}

	@Override
	public void onClick(View v) {
		if (v == leftTitleText) {
			this.activity.onBackPressed();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Message message = Message.obtain();
		message.what = 15;
		Bundle bundle = new Bundle();
		// The position indexes the adapter's current data, which is the list last set by message 4
		// or by the constructor.
		AppSettings device = adapter.getDevice(position);
		// The device's logLevel field is sent as the device name.
		bundle.putString("devicename", device.logLevel);
		bundle.putInt("deviceposition", position);
		message.setData(bundle);
		this.activity.updateUIHandler
				.sendMessage(message);
		// Leaves at once; the message is handled later on the handler, by whichever page receives
		// it.
		this.activity.onBackPressed();
	}

	@Override
	public void handleMessage(int what, Bundle data) {
		switch (what) {
		case 4:
			if (devices != null) {

				adapter.setData(devices);
				adapter.notifyDataSetChanged();
			}
			break;
		case 24:
			// Shown when a load returned as many devices as are already held.
			AppUtils.showShortToast(this.activity, "无更新");
			listView.removeFooterView(footerLayout);
			break;
		}
	}

	@Override
	public void createProgress() {

	}

	@Override
	public void errorProgress(int errcode, String msg) {
		// Errors are only printed; the list and footer are left as they were.
		System.out.println(msg);
	}

	@Override
	public void finishProgress(Object result) {
		if (result != null) {
			// Any non-null result is cast to ItemBatch2, so another type would throw
			// ClassCastException.
			ItemBatch2 deviceList = (ItemBatch2) result;
			ArrayList newDevices = deviceList.items;
			Message message = Message.obtain();
			// an unchanged size means nothing new was loaded
			if (devices != null && newDevices.size() == devices.size())
				message.what = 24;
			else {
				message.what = 4;
				// Only message 4 replaces the held list, e.g. 10 held and 20 returned stores the
				// 20 and refreshes.
				devices = newDevices;
			}
			this.activity.updateUIHandler
					.sendMessage(message);
		}
	}

	@Override
	public void finishProgress(Object result, int count) {
	}

}
