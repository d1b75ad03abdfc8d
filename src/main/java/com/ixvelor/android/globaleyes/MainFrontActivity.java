/*
 * Hosts the app's page-based main screen. onCreate registers the activity with AppContext,
 * publishes it as the static instance, starts logging, creates the storage folders and registers
 * UpdateBroadCast. It then stores a SplashPage on surfingApp.page and opens
 * SecondLeverPageActivity for a result. onActivityResult routes returns by request code: scan
 * results go to the current page, and second-level replies either reset the session and switch to
 * MainPage or open a LoginPage in another second-level activity. onDestroy releases the UI action
 * objects, unregisters the receiver and closes the log.
 */
package com.ixvelor.android.globaleyes;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import java.io.File;

import unnamed.AppContext;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.AppUtils2;
import unnamed.Logger2;
import unnamed.LoginPage;
import unnamed.MainFrontHandler;
import unnamed.MainPage;
import unnamed.SplashPage;
import unnamed.UserSession;

/**
 * 主界面
 */
public class MainFrontActivity extends BaseBusinessActivity {
	/**
	 * Request codes matched in onActivityResult; REQUEST_SECOND_LEVEL follows the splash launch,
	 * and REQUEST_SECOND_LEVEL_BACK follows the login launch.
	 */
	public static final int REQUEST_SCAN = 100;
	public static final int REQUEST_SECOND_LEVEL = 101;
	public static final int REQUEST_SECOND_LEVEL_BACK = 102;

	/**
	 * Set in onCreate and passed to Logger2.attach; it is not reset in onDestroy.
	 */
	public static MainFrontActivity instance = null;

	private SurfingBridge surfingBridge;

	private UpdateBroadCast updateReceiver;

	@Override
	public void sendCMD(int cmd, Bundle bundle) {

	}

	/**
	 * Handler returned by getUIHandler, built with this activity for both constructor arguments.
	 */
	final MainFrontHandler uiHandler = new MainFrontHandler(this, this);

	/**
	 * Makes sure every UserSession folder exists; it is static and runs on each onCreate.
	 */
	private static void registerCommands() {
		AppUtils.ensureDirectory(UserSession.ROOT_DIR);
		AppUtils.ensureDirectory(UserSession.CACHE_DIR);
		AppUtils.ensureDirectory(UserSession.IMAGE_DIR);
		AppUtils.ensureDirectory(UserSession.VIDEO_DIR);
		AppUtils.ensureDirectory(UserSession.RECORD_DIR);
		AppUtils.ensureDirectory(UserSession.DOWNLOAD_DIR);
		AppUtils.ensureDirectory(UserSession.LOG_DIR);
		AppUtils.ensureDirectory(UserSession.TEMP_DIR);
	}

	private void releaseUIActions() {
		checkVersionUIAction.release();
		changePasswordUIAction.release();
		customAddUIAction.release();
		getAlarmInListUIAction.release();
		getAlarmListUIAction.release();
		getAreaInfoUIAction.release();
		getBusinessCtntUIAction.release();
		getCityListUIAction.release();
		getGroupListUIAction.release();
		getMpListByGroupIdUIAction.release();
		getMpListForAlarmUIAction.release();
		getMpListForMapUIAction.release();
		getMpListUIAction.release();
		getVauUrlUIAction.release();
		phoneAuthUIAction.release();
		preAcceptanceUIAction.release();
		puAddUIAction.release();
		resetPswdUIAction.release();
		searchMpListUIAction.release();
		setAlarmStatusUIAction.release();
		modifyMpNameUIAction.release();
		mediaSourceScannerAction.release();
		mediaSourceScannerDirAction.release();
		checkAuthCodeUIAction.release();
		getWifiInfoUIAction.release();
		setWifiInfoUIAction.release();
		setPuLogoutNoticeUIAction.release();
		setUserLoginNoticeUIAction.release();
		getUserSettingUIAction.release();
		getBillingAccountUIAction.release();
		addBillingAccountUIAction.release();
		editBillingAccountUIAction.release();
		delBillingAccountUIAction.release();
		delMPUIAction.release();
		setMpBillingStatUIAction.release();
		getAlarmTimeUIAction.release();
		setAlarmTimeUIAction.release();
		setAlarmNoticeUIAction.release();
		getSDCardInfoUIAcion.release();
		formatSDCardUIAction.release();
		getImageEncodeParamUIAction.release();
		setImageEncodeParamUIAction.release();
	}

	@Override
	public Handler getUIHandler() {
		return uiHandler;
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// The current page may consume Back first. Otherwise finish() is requested when history is
		// empty, and onBackPressed0 runs in both cases.
		if (curPage != null && curPage.handleBack()) {
			return;
		}
		if (history.isEmpty()) {
			finish();
		}

		onBackPressed0();
	}

	@Override
	public void onActivityResult(int request, int result, Intent intent) {
		super.onActivityResult(request, result, intent);
		Logger2.log("rtw", String.valueOf(request));
		switch (request) {
		case REQUEST_SCAN:
			if (result == RESULT_OK) {
				// A non-empty SCAN_RESULT with a current page present is forwarded under "key"
				// with message code 6, and the method returns. Any other OK result shows the
				// scan-failed toast, and a cancelled scan does nothing.
				String key = intent.getStringExtra("SCAN_RESULT");
				if (AppUtils2.hasText(key) && curPage != null) {
					Bundle bundle = new Bundle();
					bundle.putString("key", key);
					curPage.handleMessage(6, bundle);
					return;
				}
				AppUtils.showShortToast(this, "扫描失败");
			}
			break;
		case REQUEST_SECOND_LEVEL:
			if (intent != null) {
				// A true message extra clears logged-in and auto-login on the session and switches
				// to MainPage. A false or missing extra opens the login flow instead.
				final boolean login = intent.getBooleanExtra("message", false);
				if (login) {
					UserSession.getInstance(MainFrontActivity.this).setLoggedIn(false);
					UserSession.getInstance(MainFrontActivity.this).setAutoLogin(false);
					changePage(new MainPage(MainFrontActivity.this),
							0);
				} else {
					LoginPage page = new LoginPage(MainFrontActivity.this);
					// The LoginPage is handed over through surfingApp.page, the same way onCreate
					// passes the SplashPage, because the new intent carries no extras.
					surfingApp.page = page;
					Intent intent2 = new Intent();
					intent2.setClass(MainFrontActivity.this,
							SecondLeverPageActivity.class);
					startActivityForResult(intent2, REQUEST_SECOND_LEVEL_BACK);
				}
			}
			break;
		case REQUEST_SECOND_LEVEL_BACK:
			if (intent != null) {
				// Only a true reply resets the session and returns to MainPage; a false or missing
				// one leaves the current page in place.
				final boolean exit = intent.getBooleanExtra("message", false);
				if (exit) {
					UserSession.getInstance(MainFrontActivity.this).setLoggedIn(false);
					UserSession.getInstance(MainFrontActivity.this).setAutoLogin(false);
					changePage(new MainPage(MainFrontActivity.this),
							0);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Static so UpdateBroadCast can start the installer through the activity it was built with.
	 * The file Uri and APK MIME type direct ACTION_VIEW to the package installer.
	 */
	static void launchInstaller(MainFrontActivity activity, File apkFile) {
		Intent updateApkIntent = new Intent(Intent.ACTION_VIEW);
		updateApkIntent
				.setDataAndType(Uri.fromFile(apkFile),
						"application/vnd.android.package-archive");
		activity.startActivity(updateApkIntent);
	}

	private void installApk(File upadteApkFile) {
		Intent updateApkIntent = new Intent(Intent.ACTION_VIEW);
		updateApkIntent
				.setDataAndType(Uri.fromFile(upadteApkFile),
						"application/vnd.android.package-archive");
		startActivity(updateApkIntent);
	}

	private void registerUpdateReceiver() {
		// Registered only for the update action; onDestroy unregisters it.
		updateReceiver = new UpdateBroadCast(this);
		IntentFilter updateFilter = new IntentFilter(
				"android.intent.action.updateapk");
		registerReceiver(updateReceiver, updateFilter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		AppContext.getInstance();
		AppContext.addActivity(this);
		instance = this;
		// 初始化Log
		Logger2.init(this);
		Logger2.attach(MainFrontActivity.instance);
		// Marks the session active through the UserSession singleton before any page is shown.
		UserSession.getInstance(this).setActive(true);

		registerCommands();

		registerUpdateReceiver();
		SplashPage page = new SplashPage(this);
		surfingApp.page = page;
		Intent intent = new Intent();
		intent.setClass(MainFrontActivity.this, SecondLeverPageActivity.class);
		startActivityForResult(intent, REQUEST_SECOND_LEVEL);
	}

	@Override
	protected void onDestroy() {
		// Each UI action is released before the receiver and log are closed, and super.onDestroy
		// runs last.
		checkVersionUIAction.release();
		changePasswordUIAction.release();
		customAddUIAction.release();
		getAlarmInListUIAction.release();
		getAlarmListUIAction.release();
		getAreaInfoUIAction.release();
		getBusinessCtntUIAction.release();
		getCityListUIAction.release();
		getGroupListUIAction.release();
		getMpListByGroupIdUIAction.release();
		getMpListForAlarmUIAction.release();
		getMpListForMapUIAction.release();
		getMpListUIAction.release();
		getVauUrlUIAction.release();
		phoneAuthUIAction.release();
		preAcceptanceUIAction.release();
		puAddUIAction.release();
		resetPswdUIAction.release();
		searchMpListUIAction.release();
		setAlarmStatusUIAction.release();
		modifyMpNameUIAction.release();
		mediaSourceScannerAction.release();
		mediaSourceScannerDirAction.release();
		checkAuthCodeUIAction.release();
		getWifiInfoUIAction.release();
		setWifiInfoUIAction.release();
		setPuLogoutNoticeUIAction.release();
		setUserLoginNoticeUIAction.release();
		getUserSettingUIAction.release();
		getBillingAccountUIAction.release();
		addBillingAccountUIAction.release();
		editBillingAccountUIAction.release();
		delBillingAccountUIAction.release();
		delMPUIAction.release();
		setMpBillingStatUIAction.release();
		getAlarmTimeUIAction.release();
		setAlarmTimeUIAction.release();
		setAlarmNoticeUIAction.release();
		getSDCardInfoUIAcion.release();
		formatSDCardUIAction.release();
		getImageEncodeParamUIAction.release();
		setImageEncodeParamUIAction.release();
		// The null check and reset keep a second unregister from throwing
		// IllegalArgumentException.
		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
			updateReceiver = null;
		}
		Logger2.close();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Re-enters the current page with a null argument every time the activity resumes,
		// including after a child activity returns.
		if (curPage != null) {
			curPage.enter(null);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clears the shared AppState.startTime whenever the activity stops.
		AppState.startTime = 0L;
	}


}
