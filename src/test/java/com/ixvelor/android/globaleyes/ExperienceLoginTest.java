package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.MainPage;
import unnamed.ServerSettings;

/** The experience account: the city list names it and the app logs in with it. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceLoginTest {

	@Test
	public void experienceAccountLogsIn() {
		AppDriver app = new AppDriver().start();
		// Tapping the experience link logs in without a typed account; the test waits until the
		// main page shows.
		app.tap("user_experience_txt").waitFor(() -> app.page() instanceof MainPage);
		assertTrue(app.server().requests().contains("GetCityList"));
		// The account the city list answer named ends up as the stored user name.
		assertEquals("05710000001", ServerSettings.userName);
	}
}
