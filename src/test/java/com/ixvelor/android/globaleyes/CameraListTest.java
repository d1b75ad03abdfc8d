package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppSettings;
import unnamed.BaseTask;
import unnamed.MainPage;
import unnamed.MobileMonitoringPage;
import unnamed.SettingsPage;
import unnamed.UserSession;

/**
 * The camera list (home grid cell 1) of an account with twelve cameras, the last one offline:
 * first page of ten, the rest on scrolling to the end, cached locally, pull to refresh, the
 * offline camera's toast, "●●●" to Settings, back twice.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraListTest {
	private static final String ACCOUNT = "13800000005";

	@Test
	public void cameraListPagesRefreshesAndCaches() throws Exception {
		AppDriver app = new AppDriver().start();
		app.loginToHome(ACCOUNT, "123456");
		// A 64×48 image is written as the thumbnail of 后院01's camera before the list opens, so its
		// row shows a bitmap instead of the default image.
		File thumbnail = new File(UserSession.getInstance(app.top()).getThumbnailDir() + "33010000000000500101");
		thumbnail.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", thumbnail);
		// Requests are counted from here, so only the list loads are checked: first page, rest of
		// the list, refresh.
		int asked = AppDriver.server().requests().size();
		app.tapItem("main_grid_view", 0).waitFor(() -> app.page() instanceof MobileMonitoringPage);
		ListView list = (ListView) app.view("mobile_monitoring_lsitview");
		app.waitFor(() -> list.getAdapter().getCount() == 10);

		assertTrue(app.screen(), app.screen().contains("[后院01] [后院02]"));
		assertTrue(((ImageView) row(app, "后院01", "monitoring_default_img")).getDrawable() instanceof BitmapDrawable);
		assertEquals(View.VISIBLE, row(app, "后院01", "monitoring_play_img").getVisibility());
		// The cache is filled in the background, so the test waits for it.
		app.waitFor(() -> cached().size() == 10);

		// Scroll to the last row, then drag upward from 300 to 100 to load the remaining two; 10 +
		// 2 = 12.
		list.setSelection(list.getCount() - 1);
		app.settle();
		drag(app, list, 300, 100);
		app.waitFor(() -> list.getAdapter().getCount() == 12);
		list.setSelection(list.getCount() - 1);
		app.settle();
		assertEquals(View.GONE, row(app, "后院12", "monitoring_play_img").getVisibility());
		row(app, "后院12", "monitoring_picture_layout_rl").performClick();
		app.settle();
		assertEquals("该设备不在线", app.toast());
		assertTrue(app.page() instanceof MobileMonitoringPage);
		app.waitFor(() -> cached().size() == 12);
		// The twelfth cached entry is the offline camera. Its name is kept in logLevel and vibrate
		// is false.
		assertEquals("后院12", ((AppSettings) cached().get(11)).logLevel);
		assertTrue(!((AppSettings) cached().get(11)).vibrate);

		list.setSelection(0);
		app.settle();
		// A pull from the top, dragging 50 to 400, reloads the list. The count dropping back to 10
		// shows the refresh replaces the list with the first page.
		drag(app, app.view("mobile_pullrefresh"), 50, 400);
		app.waitFor(() -> list.getAdapter().getCount() == 10);
		assertEquals("[getMpList, getMpList, getMpList]",
				AppDriver.server().requests().subList(asked, AppDriver.server().requests().size()).toString());

		app.tap("common_title_right_txt");
		assertTrue(app.screen(), app.page() instanceof SettingsPage);
		app.back();
		assertTrue(app.screen(), app.page() instanceof MobileMonitoringPage);
		// The first back only shows a toast and stays on the page; the second back leaves it.
		app.back();
		assertEquals("再按一次返回键退出程序", app.toast());
		assertTrue(app.page() instanceof MobileMonitoringPage);
		app.back();
		assertTrue(app.screen(), app.page() instanceof MainPage);
	}

	private static ArrayList<?> cached() {
		// The local store is read by account, so entries from other accounts are not counted.
		return BaseTask.userMapDao.queryUserMapInfos(ACCOUNT);
	}

	/**
	 * Only rows laid out on screen are searched, so callers scroll first. When no row matches, the
	 * error shows the screen.
	 */
	private static View row(AppDriver app, String name, String part) {
		ListView list = (ListView) app.view("mobile_monitoring_lsitview");
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView text = (TextView) row.findViewById(app.id("monitoring_name_txt"));
			if (text != null && name.equals(text.getText().toString())) {
				return row.findViewById(app.id(part));
			}
		}
		throw new AssertionError("no row " + name + " on screen:\n" + app.screen());
	}

	/** A finger drag on the view from fromY to toY. */
	private static void drag(AppDriver app, View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves 50 ms apart split the drag evenly. From 300 to 100, each move is 20 px.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, toY, 0));
		app.settle();
	}
}
