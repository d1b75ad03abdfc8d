package com.ixvelor.android.globaleyes.page;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.ApkDownloadTask;
import unnamed.Logger2;
import unnamed.UserSession;
import unnamed.VersionInfo;

/**
 * Downloads the update package named by the "UPDATE_URL" extra on its own thread, shows the progress
 * in a notification, and when the file is complete sends the "android.intent.action.updateapk"
 * broadcast (extras "updateApkId", the notification id, and "updateApkFile", the File) that
 * MainFrontActivity answers by handing the package to the installer.
 */
public class UpdateApkService extends Service {
	public static final String ACTION_UPDATE_APK = "android.intent.action.updateapk";
	/**
	 * Also sent as "updateApkId", so the receiver cancels this same notification.
	 */
	private static final int NOTIFY_ID = 0x7f0a1001;
	/**
	 * The channel is created in newBuilder on API 26 and up; creating an existing channel again
	 * does no harm.
	 */
	private static final String CHANNEL_ID = "update_apk";

	/**
	 * Static, so it outlives a single start; it only supplies a fallback URL and the title's
	 * version name.
	 */
	private static VersionInfo versionInfo;

	public static void setURL(VersionInfo info) {
		versionInfo = info;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or a missing extra falls back to the URL passed to setURL.
		String url = intent == null ? null : intent.getStringExtra("UPDATE_URL");
		if (url == null && versionInfo != null) {
			url = versionInfo.url;
		}
		if (url == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		// The download runs off the main thread; the service keeps running until updateApk calls
		// stopSelf.
		new Thread(new ApkDownloadTask(this, url)).start();
		return START_NOT_STICKY;
	}

	/**
	 * Runs on the download thread: fetches url into the download folder, updating the notification
	 * as the bytes arrive, then broadcasts the finished file and stops the service.
	 */
	public static void updateApk(UpdateApkService service, Context context, String url) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = newBuilder(context, manager);
		// The file name is the last path segment, e.g. ".../app-2.apk" gives "app-2.apk"; a URL
		// ending in "/" gives "update.apk".
		String name = url.substring(url.lastIndexOf("/") + 1);
		if (name.length() == 0) {
			name = "update.apk";
		}
		String title = versionInfo != null && versionInfo.versionName != null
				? "正在下载新版本 " + versionInfo.versionName : "正在下载新版本";
		builder.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(title)
				.setContentText("0%").setProgress(100, 0, false).setOngoing(true);
		manager.notify(NOTIFY_ID, builder.build());

		File dir = new File(UserSession.downloadDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File apkFile = new File(dir, name);
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			// Any status other than 200 goes to the catch block as a failure.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new java.io.IOException("HTTP " + connection.getResponseCode());
			}
			// -1 when the server sends no length; the percentage then stays 0 until the end.
			long total = connection.getContentLength();
			long done = 0;
			int shown = 0;
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(apkFile);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					done += n;
					int percent = total > 0 ? (int) (done * 100 / total) : 0;
					// Notifies only on 5-point steps. E.g. 3%, 7% and 12% notify at 7 and 12, so
					// there are about 20 updates per download.
					if (percent >= shown + 5) {
						shown = percent;
						builder.setProgress(100, percent, false).setContentText(percent + "%");
						manager.notify(NOTIFY_ID, builder.build());
					}
				}
			} finally {
				out.close();
				in.close();
			}
			// A zero maximum removes the progress bar; auto-cancel lets a tap dismiss the finished
			// notification.
			builder.setProgress(0, 0, false).setOngoing(false).setAutoCancel(true)
					.setSmallIcon(android.R.drawable.stat_sys_download_done).setContentText("下载完成");
			manager.notify(NOTIFY_ID, builder.build());

			Intent intent = new Intent(ACTION_UPDATE_APK);
			// Limited to this app's package, so only its own receivers get the file.
			intent.setPackage(context.getPackageName());
			intent.putExtra("updateApkId", NOTIFY_ID);
			// File is Serializable; UpdateBroadCast reads it back with getSerializableExtra.
			intent.putExtra("updateApkFile", apkFile);
			context.sendBroadcast(intent);
		} catch (Exception e) {
			Logger2.logError("UpdateApkService", "download " + url, e);
			// A partial file is removed so a later run does not find half a package under the same
			// name.
			apkFile.delete();
			builder.setProgress(0, 0, false).setOngoing(false).setAutoCancel(true)
					.setSmallIcon(android.R.drawable.stat_notify_error).setContentText("下载失败");
			manager.notify(NOTIFY_ID, builder.build());
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			// Runs after success and after failure alike.
			service.stopSelf();
		}
	}

	/**
	 * Channels exist only from API 26; older systems use the builder without a channel.
	 */
	private static Notification.Builder newBuilder(Context context, NotificationManager manager) {
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新",
					NotificationManager.IMPORTANCE_LOW));
			return new Notification.Builder(context, CHANNEL_ID);
		}
		return new Notification.Builder(context);
	}
}
