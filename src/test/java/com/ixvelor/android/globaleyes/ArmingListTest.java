package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import unnamed.ManageDevicePage;

/**
 * Arm/disarm list (home cell "设备管理"): the cameras' alarm inputs with their armed state; the two
 * tabs; a row's switch disarms and arms again (role "0"); pull to refresh reads the state back; a
 * sub-user is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ArmingListTest {

	@Test
	public void armDisarmList() {
		AppDriver app = open("13800000001", "123456");
		ListView list = (ListView) app.view("alarm_control_listView");
		assertEquals(4, list.getCount());
		// 客厅 input 1 armed, input 2 not; 大门 not; 仓库 armed
		assertEquals("ic_bufang", icon(app, 0));
		assertEquals("ic_chefang", icon(app, 1));
		assertEquals("ic_chefang", icon(app, 2));
		assertEquals("ic_bufang", icon(app, 3));

		// the offline-alarm tab shows each camera's offline alarm (客厅 on, 大门 off)
		app.tap("equipment_offline_settings");
		assertEquals("ic_bufang", icon(app, 1));
		assertEquals("ic_chefang", icon(app, 2));
		app.tap("alarm_settings");
		assertEquals("ic_chefang", icon(app, 1));

		// disarm 客厅 input 1
		int sets = count("SetAlarmStatus");
		switchOf(app, 0).performClick();
		// The icon changes only after the request has been handled, so the test waits for it
		// rather than asserting at once.
		app.waitFor(() -> "ic_chefang".equals(icon(app, 0)));
		assertEquals(sets + 1, count("SetAlarmStatus"));

		// pull to refresh: the platform's state comes back the same
		int loads = count("GetAlarmInList");
		pull(app, app.view("mobile_pullrefresh"), () -> count("GetAlarmInList") == loads + 1);
		assertEquals("ic_chefang", icon(app, 0));
		assertEquals(4, list.getCount());

		// and arm it again
		switchOf(app, 0).performClick();
		app.waitFor(() -> "ic_bufang".equals(icon(app, 0)));
		assertEquals(sets + 2, count("SetAlarmStatus"));
	}

	@Test
	public void armingRefusedWithoutRole() {
		AppDriver app = open("13800000002", "654321");
		assertEquals("ic_bufang", icon(app, 0));
		int sets = count("SetAlarmStatus");
		switchOf(app, 0).performClick();
		// Settle first so that any request or toast the click causes has landed before the count
		// is checked. An unchanged count shows the refusal sent nothing.
		app.settle();
		assertEquals("您没有权限操作哦", app.toast());
		assertEquals("ic_bufang", icon(app, 0));
		assertEquals(sets, count("SetAlarmStatus"));
	}

	private static AppDriver open(String user, String password) {
		AppDriver app = new AppDriver().start();
		app.loginToHome(user, password);
		return app.tapItem("设备管理").waitFor(() -> app.page() instanceof ManageDevicePage
				&& ((ListView) app.view("alarm_control_listView")).getCount() > 0);
	}

	/**
	 * Counts exact matches of one method name in the server's request log. The log keeps growing
	 * over the test, so callers take a count before a step and compare against it afterwards.
	 */
	private static int count(String method) {
		List<String> requests = AppDriver.server().requests();
		int n = 0;
		for (String r : requests) {
			if (r.equals(method)) {
				n++;
			}
		}
		return n;
	}

	private static ImageView switchOf(AppDriver app, int row) {
		ListView list = (ListView) app.view("alarm_control_listView");
		// getChildAt counts only the rows laid out on screen, so the adapter position is shifted
		// by the first visible one. For example, row 3 with row 1 at the top is child 2. A row
		// scrolled out of view has no child here.
		return (ImageView) list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(app.id("right_img"));
	}

	/** The drawable resource the row's switch shows. */
	private static String icon(AppDriver app, int row) {
		// The shadow remembers which resource the drawable was made from. Turning that id into its
		// entry name lets assertions compare names like "ic_bufang".
		int id = shadowOf(switchOf(app, row).getDrawable()).getCreatedFromResId();
		return app.top().getResources().getResourceEntryName(id);
	}

	/**
	 * Pulls the list down well past the refresh line and lets go; the display's clock runs while
	 * the bar moves, until the reload is done and the bar is back.
	 */
	private static void pull(AppDriver app, View view, BooleanSupplier reloaded) {
		// While waitFor blocks, this thread advances the shadow clock 16 ms for every 2 ms of real
		// time. Animations timed on uptime, such as the refresh bar returning, can then finish.
		Thread clock = new Thread(() -> {
			while (!Thread.currentThread().isInterrupted()) {
				ShadowSystemClock.advanceBy(Duration.ofMillis(16));
				try {
					Thread.sleep(2);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		// Event times are taken from the shadow clock, so they stay consistent with the time the
		// views read.
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 20, 0));
		for (int i = 1; i <= 4; i++) {
			// Four moves 300 ms apart, each 100 px lower, take the finger from y 20 to y 420.
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + 300 * i, MotionEvent.ACTION_MOVE, 50, 20 + 100 * i, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1500, MotionEvent.ACTION_UP, 50, 420, 0));
		// A daemon thread cannot keep the JVM alive. Starting the clock only after the gesture
		// keeps its time from moving while the touch events are sent.
		clock.setDaemon(true);
		clock.start();
		try {
			app.waitFor(reloaded);
		} finally {
			// This runs even when waitFor throws, so the clock never keeps advancing into the next
			// test.
			clock.interrupt();
		}
	}
}
