/*
 * Lists device alarm records and lets the user toggle each record's alarm state. enter and
 * pull-to-refresh (onComplete) request the first ten records through getAlarmInListUIAction, with
 * this page as listener. Results arrive in finishProgress: a PagedList replaces alarmList and
 * posts message 9 to redraw the list, and an Integer status from setAlarmStatusUIAction posts
 * message 24. handleMessage runs those updates from updateUIHandler. For message 24, the static
 * selectedPosition must point at the row that was acted on, because that row's "1"/"0" title is
 * flipped only after the server reports success.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.CustomProgressDialog;
import com.ixvelor.android.globaleyes.PullToRefresh;
import com.ixvelor.android.globaleyes.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 设备管理页面，可以处理报警推送信息 选中其中一项停止报警，未选中其中一项恢复报警 根据单选按钮分别显示设备报警和设备离线
 */
public final class ManageDevicePage extends TitledPage implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ProgressListener,
		ActionCallback, DeviceActionCallback, DeviceItemCallback {

	CustomProgressDialog progressDialog;

	RadioGroup filterGroup;

	/**
	 * Holds the most recent PagedList items; each reply replaces the whole list, not appends to
	 * it.
	 */
	ArrayList alarmList = null;
	/**
	 * The width field carries how many records to ask for, and height is set to 1.
	 */
	Size alarmRequest;

	ListView listView = null;
	ManageDeviceAdapter alarmAdapter;

	// 刷新
	PullToRefresh pullToRefresh;

	// 报警多页加载的footview
	private RelativeLayout footerLayout;
	TextView loadMoreText;

	private ProgressBar loadMoreProgress;

	/**
	 * Static and set from outside through setSelectedPosition; handleMessage case 24 uses it as
	 * the index into alarmList of the row whose state changed.
	 */
	public static int selectedPosition;

	public static void setSelectedPosition(int selectedPosition) {
		ManageDevicePage.selectedPosition = selectedPosition;
	}

	public ManageDevicePage(BaseBusinessActivity activity) {
		super(activity);
	}

	/*
	 * ********************************************************* override method *********************************************************
	 */
	@Override
	public int enter(PageEvent event) {
		// The first request asks for 10 records; LoadMoreClickListener2 later asks for the current
		// count plus 10.
		alarmRequest = new Size();
		alarmRequest.width = 10;
		alarmRequest.height = 1;
		activity.getAlarmInListUIAction.execute(alarmRequest, this);
		return 0;
	}

	@Override
	public View createView(Activity activity, int dialogId) {
		if (view == null) {
			view = LayoutInflater.from(this.activity).inflate(R.layout.manage_device_page, null);
			alarmAdapter = new ManageDeviceAdapter(this.activity);
			initTitle();
		}
		return view;
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		centerTitleText.setText(activity.changeTheme.getString(activity.changeTheme.getResourceId("manage_divice_title_name", "string")));
		rightTitleText.setVisibility(View.GONE);
		listView = (ListView) view.findViewById(activity.changeTheme.getResourceId("alarm_control_listView", "id"));
		filterGroup = (RadioGroup) view.findViewById(activity.changeTheme.getResourceId("group", "id"));
		filterGroup.setOnCheckedChangeListener(this);

		listView.setAdapter(alarmAdapter);
		leftTitleText.setOnClickListener(this);
		pullToRefresh = (PullToRefresh) view.findViewById(R.id.mobile_pullrefresh);
		// This page gets pull-to-refresh callbacks, and onComplete reloads the first ten records.
		pullToRefresh.setUpdateHandle(this);
		pullToRefresh.setPullEnable(true);
	}

	@Override
	public void handleMessage(int what, Bundle data) {
		switch (what) {
        case 24:
            int msg = data.getInt("message");
            // A status of 1 means the change failed, so the method shows a toast and returns
            // without touching the list. Any other value flips the row's title between "1" and
            // "0", then breaks out so the adapter is notified.
            if (msg == 1) {
                AppUtils.showShortToast(activity, "状态设置失败");
                return;
            } else {
                if ("1".equals(((Article) alarmList.get(selectedPosition)).title)) {
                    ((Article) alarmList.get(selectedPosition)).title = "0";
                } else {
                    ((Article) alarmList.get(selectedPosition)).title = "1";
                }
                break;
            }
		case 30:
			boolean progress = data.getBoolean("progress");
			if (progress) {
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
			// Returns instead of breaking because a progress change needs no list redraw.
			return;
		case 9:
			// The pull-to-refresh header shows the current time in a "yyyy年MM月dd日 HH:mm:ss"
			// format. When no list has arrived yet, the method returns before notifying the
			// adapter.
			String time = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss     ").format(new Date(System.currentTimeMillis()));
			pullToRefresh.resetWithDate(time);
			if (alarmList != null) {
				alarmAdapter.setItems(alarmList);
			} else {
				return;
			}
			break;
		default:
			return;
		}
		alarmAdapter.notifyDataSetChanged();
	}

	@Override
	public void finishProgress(Object data) {
		AppUtils.sendProgressMessage(activity, false);
		if (data != null) {
			if (data instanceof PagedList) {
				// A PagedList carries a new alarm list and an Integer carries a status-change
				// result; each is sent to the UI handler as message 9 or 24.
				alarmList = ((PagedList) data).items;
				Message msg = Message.obtain();
				msg.what = 9;
				activity.updateUIHandler.sendMessage(msg);
			}
			if (data instanceof Integer) {
				int message = (Integer) data;
				Message msg = Message.obtain();
				Bundle bundle = new Bundle();
				bundle.putInt("message", message);
				msg.setData(bundle);
				msg.what = 24;
				activity.updateUIHandler.sendMessage(msg);
			}
		}
	}

	@Override
	public void finishProgress(Object data, int flag) {
		AppUtils.sendProgressMessage(activity, false);
		
	}

	@Override
	public void createProgress() {
		AppUtils.sendProgressMessage(activity, true);

	}

	@Override
	public void errorProgress(int error, String description) {
		// On error the progress dialog is hidden and the description is logged; alarmList is left
		// as it was.
		AppUtils.sendProgressMessage(activity, false);
		Logger2.log("hss", "ManagerDevicePage调用接口错误信息：" + description);
	}

	@Override
	public int leave(PageEvent event) {
		return 0;
	}

	@Override
	public void onItemSelected(Article item, int position) {

	}

	@Override
	public void onItemAction(Article item, int position) {
		PuInfo puInfo = new PuInfo();
		// Asks for the opposite of the current state: title "1" sends puId 0, and any other title
		// sends puId 1. The author and summary fields go in as the name and address. The local
		// title changes only when message 24 reports success.
		if ("1".equals(item.title)) {
			puInfo.puId = 0;
		} else {
			puInfo.puId = 1;
		}
		puInfo.puName = item.author;
		puInfo.puAddress = item.summary;
		activity.setAlarmStatusUIAction.execute(puInfo, this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		// In offline mode only the adapter's mode changes. Alarm mode also makes the list visible
		// and reloads alarmList into the adapter before redrawing.
		case R.id.equipment_offline_settings:
			alarmAdapter.setAlarmMode(false);
			alarmAdapter.notifyDataSetChanged();
			break;
		case R.id.alarm_settings:
			alarmAdapter.setAlarmMode(true);
			listView.setVisibility(View.VISIBLE);

			alarmAdapter.setItems(alarmList);
			alarmAdapter.notifyDataSetChanged();
			break;
		}
	}

	private void addFooter(ListView lv) {
		View footView = activity.changeTheme.inflateLayout(activity, "alarm_list_footview");
		footerLayout = (RelativeLayout) footView.findViewById(activity.changeTheme.getResourceId("footer_layout", "id"));
		loadMoreText = (TextView) footView.findViewById(activity.changeTheme.getResourceId("load_more", "id"));
		loadMoreText.setText(activity.changeTheme.getString(activity.changeTheme.getResourceId("load_more", "string")));
		loadMoreProgress = (ProgressBar) footView.findViewById(activity.changeTheme.getResourceId("progress_small_title1", "id"));
		loadMoreProgress.setVisibility(View.GONE);

		footerLayout.setVisibility(View.GONE);
		if (alarmList != null) {
			if (alarmList.size() < 10) {
				footerLayout.setVisibility(View.GONE);
			} else {
				footerLayout.setVisibility(View.VISIBLE);
			}
		}
		footerLayout.setOnClickListener(new LoadMoreClickListener2(this));
		lv.addFooterView(footView);
	}

	@Override
	public void onClick(View v) {
		if (v == leftTitleText) {
			activity.onBackPressed();
		}
	}

	@Override
	public void onComplete() {
		// A refresh goes back to the first ten records, so a list grown by load-more shrinks back
		// to ten.
		alarmRequest = new Size();
		alarmRequest.width = 10;
		alarmRequest.height = 1;
		activity.getAlarmInListUIAction.execute(alarmRequest, this);
	}

	private void updateRefreshTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss     ");
		String refreshTime = formatter.format(new Date(System.currentTimeMillis()));
		pullToRefresh.resetWithDate(refreshTime);
	}
}
