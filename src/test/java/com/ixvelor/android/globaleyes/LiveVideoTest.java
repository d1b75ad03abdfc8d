/*
 * Drives the live-video player end to end through the app's UI against the test server: cameraList
 * logs in and opens the camera list, watch clicks a camera's picture and waits for the player, and
 * each test then taps controls and checks toasts, player status, server requests and files on
 * disk. row scrolls the list to find a camera by name, and picture picks its clickable image area
 * from that row. advance moves the main looper's clock in small steps, so timers such as the
 * recording clock and traffic counters tick as they would on a device.
 */
package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppUtils;
import unnamed.MobileMonitoringPage;
import unnamed.UserSession;

/**
 * Live video of a camera, opened from the camera list's picture: watch with play/pause, pan/tilt/zoom,
 * snapshot, record, leave; a player that cannot get its stream address closes.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoTest {
	private static final String CAMERA = "33010000000000000101";
	private static final String USER = "13800000001";

	@Test
	public void watchOnlineCameraAndPause() {
		AppDriver app = watch("客厅");
		BaseMediaPlay player = (BaseMediaPlay) app.top();
		String screen = app.screen();
		assertTrue(screen, screen.contains("[客厅]"));
		assertTrue(screen, screen.contains("流量:"));
		assertTrue(AppDriver.server().requests().toString(), AppDriver.server().requests().stream().anyMatch(r -> r.contains("GetVauUrl")));
		// The status toggles between 1 and 2 with each tap on play_stop, so two taps bring it back
		// to where it started.
		assertEquals(1, player.GetVideoStatus());

		app.tap("play_stop");
		assertEquals(2, player.GetVideoStatus());
		app.tap("play_stop");
		assertEquals(1, player.GetVideoStatus());

		// the voice button answers; the platform has not said that this camera has sound
		app.tap("player_voice");
		assertEquals("该设备暂不支持此功能", app.toast());
	}

	@Test
	public void offlineCameraOrNoNetworkOnlyToasts() {
		AppDriver app = cameraList();
		// This camera is offline on the test server, so the click only toasts and the list page
		// stays.
		picture(app, "仓库").performClick();
		app.settle();
		assertEquals("该设备不在线", app.toast());
		assertTrue(app.page() instanceof MobileMonitoringPage);

		// Once offline, even the online camera is refused before the player opens.
		app.offline();
		picture(app, "客厅").performClick();
		app.settle();
		assertEquals("网络不可用，请检查网络连接", app.toast());
		assertTrue(app.page() instanceof MobileMonitoringPage);
	}

	@Test
	public void networkLostAsThePlayerOpensClosesIt() {
		AppDriver app = cameraList();
		// The network is cut before settle, so the player starts without a network and goes back
		// to the main activity instead of showing video.
		picture(app, "客厅").performClick();
		app.offline().settle();
		assertTrue(app.top() instanceof MainFrontActivity);
		assertTrue(app.page() instanceof MobileMonitoringPage);
	}

	@Test
	public void panLeftThenRelease() {
		AppDriver app = watch("客厅");
		View left = app.view("cloud_angle_left_land");
		assertTrue(left.isShown());
		touch(left, MotionEvent.ACTION_DOWN);
		// Settling between down and up lets the press be sent on its own before the release.
		app.settle();
		touch(left, MotionEvent.ACTION_UP);
		app.waitFor(() -> AppDriver.server().ptzCommands().size() >= 2);

		// The press and the release each send one command, in that order, so the list holds
		// exactly these two values.
		assertEquals(Arrays.asList(3, 15), AppDriver.server().ptzCommands());
		String message = AppDriver.server().ptzMessages().get(0);
		assertTrue(message, message.startsWith("INFO sip:120000@127.0.0.1:" + AppDriver.server().ptzPort()));
		assertTrue(message, message.contains("DestID=\"330100000000000001-01\""));
	}

	@Test
	public void snapshotSavesJpeg() {
		AppDriver app = watch("客厅");
		app.tap("img_cut");
		assertEquals("截图成功！", app.toast());
		File folder = cameraFolder();
		// The file is polled until it is non-empty, since it is written after the toast; the
		// decode below then proves it is a readable image.
		app.waitFor(() -> files(folder, ".jpg").length == 1 && files(folder, ".jpg")[0].length() > 0);
		assertNotNull(android.graphics.BitmapFactory.decodeFile(files(folder, ".jpg")[0].getPath()));
	}

	@Test
	public void recordShortThenLong() {
		AppDriver app = watch("客厅");
		app.tap("camera_float");
		assertTrue(app.view("camara_layout_time").isShown());
		// A second tap this soon is refused with a toast, and the clock stays visible because
		// recording goes on.
		app.tap("camera_float");
		assertEquals("录制时间较短，请稍后停止", app.toast());
		assertTrue(app.view("camara_layout_time").isShown());

		advance(app, 4);
		String clock = ((TextView) app.view("camara_layout_time")).getText().toString();
		// The clock reads as zero-padded "mm:ss", so string order matches time order; after 4
		// seconds it has reached at least 3.
		assertTrue(clock, clock.compareTo("00:03") >= 0);
		app.tap("camera_float");
		assertFalse(app.view("camara_layout_time").isShown());
		File[] movies = files(cameraFolder(), ".mov");
		assertEquals(1, movies.length);
		long length = movies[0].length();
		// One more second after stopping must leave the file length unchanged, which shows writing
		// has stopped.
		advance(app, 1);
		assertTrue(length > 20);
		assertEquals(length, movies[0].length());
	}

	@Test
	public void leaveKeepsThumbnailAndTraffic() {
		AppDriver app = watch("客厅");
		advance(app, 2);
		app.back();
		assertTrue(app.page() instanceof MobileMonitoringPage);

		File thumbnail = new File(UserSession.getInstance(app.top()).getThumbnailDir(), CAMERA);
		assertTrue(thumbnail.exists());
		// Traffic from either network type counts, so the two daily counters are summed.
		long traffic = AppUtils.getPreferences().getLong("wifi_stats_today", 0) + AppUtils.getPreferences().getLong("gprs_stats_today", 0);
		assertTrue("traffic " + traffic, traffic > 0);
		// On leaving, the list row shows the new thumbnail in place of its default picture.
		ImageView image = (ImageView) row(app, "客厅").findViewById(app.id("monitoring_default_img"));
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		assertEquals(160, shown.getWidth());
	}

	private static AppDriver cameraList() {
		// The card is inserted before start so the app sees it from its first screen.
		AppDriver.insertMemoryCard();
		AppDriver app = new AppDriver().start();
		app.loginToHome(USER, "123456");
		// Grid cell 0 opens the camera list; the wait ends only once the living-room row is drawn.
		return app.tapItem("main_grid_view", 0).waitFor(() -> app.page() instanceof MobileMonitoringPage && app.screen().contains("[客厅]"));
	}

	/** Opens the live view from the camera list's picture and waits for the first frames. */
	private static AppDriver watch(String name) {
		AppDriver app = cameraList();
		picture(app, name).performClick();
		return app.waitFor(() -> app.top() instanceof MonitorMediaPlayActivity && app.screen().contains("流量:"));
	}

	private static View row(AppDriver app, String name) {
		ListView list = (ListView) app.view("mobile_monitoring_lsitview");
		// A ListView only has child views for visible rows, so each position is selected in turn
		// and the visible children are searched after settling.
		for (int i = 0; i < list.getCount(); i++) {
			list.setSelection(i);
			app.settle();
			for (int c = 0; c < list.getChildCount(); c++) {
				TextView text = list.getChildAt(c).findViewById(app.id("monitoring_name_txt"));
				if (text != null && name.contentEquals(text.getText())) {
					return list.getChildAt(c);
				}
			}
		}
		// Reached only when no position shows the name; the screen dump goes into the failure
		// message.
		throw new AssertionError("no camera " + name + " in\n" + app.screen());
	}

	private static View picture(AppDriver app, String name) {
		return row(app, name).findViewById(app.id("monitoring_picture_layout_rl"));
	}

	private static void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, 5, 5, 0);
		view.dispatchTouchEvent(event);
		// The event is recycled after dispatch since it was taken from the shared pool.
		event.recycle();
	}

	/** Lets the given number of seconds pass on the app's clock. */
	private static void advance(AppDriver app, int seconds) {
		// Each step idles the looper for 200 ms and runs what became due, so seconds * 5 steps add
		// up to the whole span: 4 seconds is 20 steps.
		for (int i = 0; i < seconds * 5; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			app.settle();
		}
	}

	private static File cameraFolder() {
		return new File(UserSession.mediaDir, USER + File.separator + CAMERA);
	}

	private static File[] files(File folder, String suffix) {
		File[] files = folder.listFiles((dir, name) -> name.endsWith(suffix));
		// listFiles gives null when the folder does not exist yet, which happens while waitFor
		// polls before the first file is written; an empty array keeps the checks simple.
		return files == null ? new File[0] : files;
	}
}
