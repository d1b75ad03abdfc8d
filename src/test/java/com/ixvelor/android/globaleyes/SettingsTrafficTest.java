package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.MainPage;
import unnamed.SettingsPage;
import unnamed.TrafficStatPage;

/** The traffic counters: the SOAP replies of the login count on the mobile network; clear empties them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTrafficTest {

	private static final String[] COUNTERS = { "gprs_today_flow", "gprs_month_flow", "gprs_total_flow" };

	@Test
	public void trafficCountersClearedAfterConfirm() {
		AppDriver app = new AppDriver().start();
		app.login("13800000001", "123456", false).waitFor(() -> app.page() instanceof MainPage);
		openSettings(app);
		app.tap("flow_statistics");
		assertTrue(app.page() instanceof TrafficStatPage);
		for (String counter : COUNTERS) {
			assertNotEquals(counter, "0.0B", text(app, counter));
		}
		assertEquals("0.0B", text(app, "wifi_total_flow"));

		app.tap("common_title_right_txt");
		assertTrue(app.screen(), app.screen().contains("确认要清空吗"));
		app.tap("cancel");
		assertNotEquals("0.0B", text(app, "gprs_total_flow"));

		app.tap("common_title_right_txt");
		app.tap("ok");
		for (String counter : COUNTERS) {
			assertEquals(counter, "0.0B", text(app, counter));
		}
		app.back();
		app.tap("flow_statistics");
		assertEquals("0.0B", text(app, "gprs_total_flow"));
	}

	private static String text(AppDriver app, String id) {
		return ((TextView) app.view(id)).getText().toString();
	}

	/** Taps the home grid's settings cell. */
	private static void openSettings(AppDriver app) {
		GridView grid = (GridView) app.view("main_grid_view");
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (shows(grid.getChildAt(i), "设置")) {
				int position = grid.getFirstVisiblePosition() + i;
				grid.performItemClick(grid.getChildAt(i), position, grid.getItemIdAtPosition(position));
				app.settle();
				assertTrue(app.screen(), app.page() instanceof SettingsPage);
				return;
			}
		}
		throw new AssertionError("no settings cell on\n" + app.screen());
	}

	private static boolean shows(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
