/*
 * Shows the main monitoring list, which is loaded in batches through activity.getMpListUIAction
 * and refreshed by pull-to-refresh or by scrolling to the end. On first creation it also shows an
 * update dialog when the static versionInfo reports a new version. loadList results come back to
 * finishProgress: an ItemBatch2 replaces items and posts message 4, and handleMessage(4) stamps
 * the refresh time, starts dataLoader.downloadList and feeds the adapter. A Counter result posts
 * 48, which is logged, and errors post 37, which shows a toast. setUpdateInfo must be called
 * before createView, which reads versionInfo, and the two dialog listeners read updateCancelable,
 * apkDirectory and contentLayout from this page.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;
import com.ixvelor.android.globaleyes.CustomProgressDialog;
import com.ixvelor.android.globaleyes.PullToRefresh;
import com.ixvelor.android.globaleyes.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class MobileMonitoringPage extends TitledPage implements
		View.OnClickListener, AbsListView.OnScrollListener, ProgressListener, ActionCallback {
	ListView listView;
	MonitoringAdapter adapter;
	/**
	 * Null until the first batch arrives; the scroll-triggered load checks for null first.
	 */
	ArrayList items = null;
	/**
	 * Set true before each fresh load from the top, and cleared by handleMessage(4) once a batch
	 * with items arrives.
	 */
	boolean firstLoad = false;
	Bounds request;
	ListDownloadTask dataLoader;
	int lastVisibleIndex;
	LinearLayout contentLayout;
	View footerView;
	private RelativeLayout footerLayout;
	private TextView loadMoreText;
	private ProgressBar loadMoreProgress;
	PullToRefresh pullRefresh;
	CustomProgressDialog progressDialog;
	AutoUpdateDialog updateDialog;

	private FileCopyTask fileCopyTask;

	public MobileMonitoringPage(BaseBusinessActivity paramContext) {
		super(paramContext);
	}

	private void setupFooter(ListView paramListView) {
		LayoutInflater.from(this.context);
		this.footerView = this.activity.changeTheme.inflateLayout(this.activity,
				"alarm_list_footview");
		this.footerLayout = ((RelativeLayout) this.footerView
				.findViewById(this.activity.changeTheme.getResourceId("footer_layout", "id")));
		this.loadMoreText = ((TextView) this.footerView
				.findViewById(this.activity.changeTheme.getResourceId("load_more", "id")));
		this.loadMoreText.setText(this.activity.changeTheme.getString(this.activity.changeTheme
				.getResourceId("load_more", "string")));
		this.loadMoreProgress = ((ProgressBar) this.footerView
				.findViewById(this.activity.changeTheme.getResourceId("progress_small_title1", "id")));
		this.loadMoreProgress.setVisibility(View.GONE);
		// The footer starts hidden; initTitle calls this before any load, when items is still
		// null, so it stays hidden on first setup.
		this.footerLayout.setVisibility(View.GONE);

		if (this.items != null) {
			// With fewer than 10 items there is no full page, so the footer stays hidden; 10 or
			// more shows it.
			if (this.items.size() < 10)
				this.footerLayout.setVisibility(View.GONE);
			else
				this.footerLayout.setVisibility(View.VISIBLE);
		}
		paramListView.addFooterView(this.footerView);
	}

	/**
	 * Static and shared by every instance; createView reads newVersionFlag and necessary from it,
	 * so it must be set first.
	 */
	static VersionInfo versionInfo;

	public static void setUpdateInfo(VersionInfo versionInfo) {
		MobileMonitoringPage.versionInfo = versionInfo;
	}

	private void showUpdateDialog() {
		// The updateCancelable flag is passed through to the dialog constructor;
		// UpdateDialogKeyListener2 and UpdateDialogListener2 read the same flag later.
		if (updateCancelable) {
			updateDialog = new AutoUpdateDialog(activity,true, R.style.no_title_dialog);
		} else {
			updateDialog = new AutoUpdateDialog(activity,false, R.style.no_title_dialog);
		}
		
		updateDialog.setOnKeyListener(new UpdateDialogKeyListener2(this));
	
		// The description is decoded as UTF-8 and parsed as HTML; concatenating the result into a
		// String keeps only its text, not its styling.
		String mStrMessage = "新版本说明："+ Html.fromHtml(EncodingUtils.decode(versionInfo.description, "UTF-8")) + "下载地址" + versionInfo.url;

		updateDialog.setMessage(mStrMessage);
		updateDialog.setCancelable(true);
		updateDialog.setListener(new UpdateDialogListener2(this));

		updateDialog.show();

		// Attributes are changed after show(). The width is 90% of the shorter screen side, for
		// example 720x1280 gives 648.
		WindowManager.LayoutParams attrs = updateDialog.getWindow().getAttributes();
		int w = Math.min(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight);

		attrs.width = (int) (w * 0.9);
		updateDialog.getWindow().setAttributes(attrs);
	}
	

	private void updateLastRefreshTime() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss     ");
		String update = df.format(new Date(System.currentTimeMillis()));
		pullRefresh.resetWithDate(update);
	}

	private void loadMore() {
		this.request = new Bounds();
		// Asks for 10 more than are loaded, for example 20 items gives min 30; items must be
		// non-null.
		this.request.min = (10 + this.items.size());
		this.request.max = 1;
		this.activity.getMpListUIAction.loadList(
				this.request, this);
	}
	
	String apkDirectory = UserSession.updateDir;
	String apkFileName;
	boolean updateCancelable = true;

	public final int enter(PageEvent paramPageEvent) {

		// Runs on every entry so the capture and alarm folders for the current user exist; the
		// download folder is not created here.
		AppUtils.ensureDirectory(UserSession.captureDir + File.separator + ServerSettings.userName);
		AppUtils.ensureDirectory(UserSession.alarmDir + File.separator + ServerSettings.userName);

		// Only refreshes once createView has built the list and adapter.
		if ((this.listView != null) && (this.adapter != null))
			this.adapter.notifyDataSetChanged();

		this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		return 0;
	}

	public final View createView(Activity paramActivity, int paramInt) {
		// Built only once; later calls return the cached view without reloading or showing the
		// update dialog again.
		if (this.view == null) {
			this.view = LayoutInflater.from(this.activity).inflate(
					R.layout.mobile_monitoring_page, null);
			this.adapter = new MonitoringAdapter(this.activity);
			initTitle();

			this.firstLoad = true;
			// The first request asks for min 10, max 1, the same values onComplete uses for a
			// refresh.
			this.request = new Bounds();
			this.dataLoader = new ListDownloadTask(
					this.activity);
			this.request.min = 10;
			this.request.max = 1;
			this.activity.getMpListUIAction.loadList(
					this.request, this);
			
			// A dialog appears only when newVersionFlag is 1; necessary == 1 leaves
			// updateCancelable true, and any other value sets it false before showing.
			if (versionInfo.newVersionFlag == 1) {
				if (versionInfo.necessary == 1) {
					showUpdateDialog();
				} else {
					updateCancelable = false;
					showUpdateDialog();
				}
			}

			
			fileCopyTask = new FileCopyTask(this.activity);

		}

		return this.view;
	}

	public final View createView(Object paramObject, int paramInt) {
		return createView((Activity) paramObject, paramInt);
	}

	public final void createProgress() {
		AppUtils.sendProgressMessage(this.activity, true);
	}

	/**
	 * Hides progress and posts 37 with the text under "message", which handleMessage shows as a
	 * toast.
	 */
	public final void errorProgress(int paramInt, String paramString) {
		AppUtils.sendProgressMessage(this.activity, false);
		Message localMessage = Message.obtain();
		localMessage.what = 37;
		Bundle localBundle = new Bundle();
		localBundle.putString("message", paramString);
		localMessage.setData(localBundle);
		this.activity.updateUIHandler
				.sendMessage(localMessage);
	}

	public final void finishProgress(Object paramObject) {
		AppUtils.sendProgressMessage(this.activity, false);
		if (paramObject != null) {
			if ((paramObject instanceof ItemBatch2)) {
				ItemBatch2 localBatch = (ItemBatch2) paramObject;
				// hasMore compares the sizes of the old and new lists: 20 then 20 gives false, and
				// 20 then 30 gives true. On the first batch, items is null, so hasMore keeps its
				// value.
				if ((this.items != null) && (localBatch.items != null)) {
					if (localBatch.items.size() == this.items.size())
						this.hasMore = false;
					else
						this.hasMore = true;
				}
				// The batch replaces the list instead of being appended, so each response is taken
				// as the whole list so far.
				this.items = localBatch.items;
				Message localMessage = Message.obtain();
				localMessage.what = 4;
				this.activity.updateUIHandler
						.sendMessage(localMessage);
			} else if (paramObject instanceof Counter) {
				// The counter's value is forwarded under "key"; handleMessage(48) logs 1 as
				// success and anything else as failure.
				Counter localCounter = (Counter) paramObject;
				Message localMessage = Message.obtain();
				localMessage.what = 48;
				Bundle localBundle = new Bundle();
				localBundle.putInt("key", localCounter.value);
				localMessage.setData(localBundle);
				this.activity.updateUIHandler
						.sendMessage(localMessage);
			}
		}
	}

	/**
	 * The two-argument result only hides progress; no list data is taken from it.
	 */
	public final void finishProgress(Object paramObject, int paramInt) {
		AppUtils.sendProgressMessage(this.activity, false);
	}

	public final void handleMessage(int paramInt, Bundle paramBundle) {
		switch (paramInt) {
		case 4:
			this.updateLastRefreshTime();
			// The footer added in setupFooter is removed once a batch arrives.
			this.listView.removeFooterView(this.footerView);
			this.footerView.setVisibility(View.GONE);
			if (this.items != null) {
				// Each batch is handed to dataLoader along with the current user name, and this
				// page is the listener, so its results also return through finishProgress.
				this.dataLoader.downloadList(this.items,
						ServerSettings.userName, this);
				if (this.firstLoad)
					this.firstLoad = false;
			}
			this.adapter.setItems(this.items);
			this.adapter.notifyDataSetChanged();
			break;
		case 30:
			// Message 30 carries a boolean "progress": true shows the dialog, creating it if
			// needed, and false dismisses it and drops the reference.
			if (paramBundle.getBoolean("progress")) {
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
		case 37:
			// Error path: drops the footer and resets the refresh stamp the same way as a
			// successful load, then shows the message.
			this.listView.removeFooterView(footerView);
			this.footerView.setVisibility(View.GONE);
			this.updateLastRefreshTime();
			AppUtils.showShortToast(this.activity,
					paramBundle.getString("message"));
			break;
		case 48:

			int i = paramBundle.getInt("key");
			if (i == 1) {
				Logger2.log("hss", "数据库添加成功");
			} else {
				Logger2.log("hss", "数据库添加失败");
			}
			break;
		default:
			break;
		}
	}

	public final void initTitle() {
		super.initTitle();
		// Kept as a field so UpdateDialogListener2 can disable the page content while an update
		// downloads.
		this.contentLayout = ((LinearLayout) this.view
				.findViewById(R.id.mobile_monitoring_page));
		this.leftTitleText.setOnClickListener(this);
		this.centerTitleText.setText("全球眼");
		this.rightTitleText.setText("●●●");
		this.rightTitleText.setOnClickListener(this);
		this.listView = 
		       ((ListView)this.view
		         .findViewById(this.activity.changeTheme.getResourceId("mobile_monitoring_lsitview", "id")));
		// The footer is added before setAdapter, which older Android versions require for header
		// and footer views.
		setupFooter(this.listView);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnScrollListener(this);

		/*
		 * listview下拉刷新组件
		 */
		pullRefresh = (PullToRefresh) view.findViewById(R.id.mobile_pullrefresh);
		// This page is the pull-to-refresh callback, so a pull leads to onComplete.
		pullRefresh.setUpdateHandle(this);
		pullRefresh.setPullEnable(true);
	}

	boolean hasMore = true;

	/**
	 * Returning true consumes the back press; a second press within 3 seconds returns false, so
	 * the activity handles it normally.
	 */
	public final boolean handleBack() {
		boolean flag = false;
		long l = System.currentTimeMillis();
		if (AppState.backgroundFlag) {
			UserSession.getInstance(this.activity).setBackgroundRunning(true);
		}
		// A time of zero means no earlier press has been recorded; the hint is shown and the time
		// stored.
		if (AppState.lastBackPressTime == 0L) {
			AppUtils.showShortToast(this.activity,
					this.activity.changeTheme.getString(this.activity.changeTheme.getResourceId(
							"repressed_to_background", "string")));
			AppState.lastBackPressTime = l;
		} else {
			// 3秒内再次按返回键时不拦截，交由系统处理
			if (l - AppState.lastBackPressTime <= 3000L) {
				AppState.backgroundFlag = false;
				return flag;
			}
			// More than 3 seconds have passed, so this press counts as a new first press: the hint
			// shows again and the window restarts. For example, 10000 then 14000 differ by 4000.
			AppUtils.showShortToast(this.activity,
					this.activity.changeTheme.getString(this.activity.changeTheme.getResourceId(
							"repressed_to_background", "string")));
			AppState.lastBackPressTime = l;
		}
		return true;
	}

	public final int leave(PageEvent paramPageEvent) {
		return 0;
	}

	public final void onClick(View paramView) {
		if (paramView == this.rightTitleText) {
			SettingsPage page = new SettingsPage(
					this.activity);
			this.activity.changePage(page, 0);
		} else if (paramView == this.leftTitleText) {
			this.activity.onBackPressed();
		}
	}

	public final void onScroll(AbsListView paramAbsListView,
			int paramInt1, int paramInt2, int paramInt3) {
		// Index just past the last visible row, for example first 5 with 8 visible gives 13.
		this.lastVisibleIndex = (paramInt1 + paramInt2);
	}

	public final void onScrollStateChanged(AbsListView paramAbsListView,
			int paramInt) {
		// Loads more only when scrolling stops with the last row visible. The footer counts in
		// getCount, so reaching the footer is the trigger. Nothing loads until items is set.
		if ((paramInt == 0) && (this.items != null)
				&& (this.listView.getLastVisiblePosition() == -1
						+ this.listView.getCount())
				&& (this.listView.getCount() > 0)) {
			this.footerView.setVisibility(View.VISIBLE);
			this.loadMoreProgress.setVisibility(View.VISIBLE);
			this.loadMoreText.setText("数据加载中...");
			this.request = new Bounds();
			// Same sizing as loadMore: with 20 items loaded, the request asks for min 30.
			this.request.min = 10 + this.items.size();
			this.request.max = 1;
			this.activity.getMpListUIAction
					.loadList(this.request, this);
		}
	}

	public final void onComplete() {

		// A pull resets to the first 10 rows and marks the next batch as a first load.
		this.firstLoad = true;
		this.request = new Bounds();
		this.request.min = 10;
		this.request.max = 1;
		this.activity.getMpListUIAction
				.loadList(this.request, this);
	}
}
