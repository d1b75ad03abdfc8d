/*
 * Handles the APK-update broadcast registered by MainFrontActivity. It cancels the notification
 * whose id is in the updateApkId extra (0 if missing) and opens the installer for the File in
 * updateApkFile through the activity it was built with.
 */
package com.ixvelor.android.globaleyes;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

public class UpdateBroadCast extends BroadcastReceiver {
	final MainFrontActivity mainActivity;

	public UpdateBroadCast(MainFrontActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action are ignored.
		if (intent.getAction().equals("android.intent.action.updateapk")) {

			int notifyId = intent.getIntExtra(
					"updateApkId", 0);
			File mUpdateApkFile = (File) intent
					.getSerializableExtra("updateApkFile");
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// 取消通知
			notificationManager.cancel(notifyId);
			// 安装Apk
			MainFrontActivity.launchInstaller(mainActivity, mUpdateApkFile);
		}
	}
}
