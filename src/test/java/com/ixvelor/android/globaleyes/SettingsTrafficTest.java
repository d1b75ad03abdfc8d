package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.TrafficStatPage;

/** The traffic counters: the SOAP replies of the login count on the mobile network; clear empties them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTrafficTest {

	/**
	 * Only the mobile counters. The login's SOAP replies count on the mobile network, so Wi-Fi
	 * stays at "0.0B".
	 */
	private static final String[] COUNTERS = { "gprs_today_flow", "gprs_month_flow", "gprs_total_flow" };

	@Test
	public void trafficCountersClearedAfterConfirm() {
		AppDriver app = new AppDriver().start();
		app.loginToHome("13800000001", "123456");
		app.openSettings();
		app.tap("flow_statistics");
		assertTrue(app.page() instanceof TrafficStatPage);
		for (String counter : COUNTERS) {
			assertNotEquals(counter, "0.0B", app.text(counter));
		}
		assertEquals("0.0B", app.text("wifi_total_flow"));

		app.tap("common_title_right_txt");
		assertTrue(app.screen(), app.screen().contains("确认要清空吗"));
		// Cancelling must leave the counters as they were.
		app.tap("cancel");
		assertNotEquals("0.0B", app.text("gprs_total_flow"));

		app.tap("common_title_right_txt");
		app.tap("ok");
		for (String counter : COUNTERS) {
			assertEquals(counter, "0.0B", app.text(counter));
		}
		// Reopening the page shows that the cleared values were stored, not just shown.
		app.back();
		app.tap("flow_statistics");
		assertEquals("0.0B", app.text("gprs_total_flow"));
	}
}
