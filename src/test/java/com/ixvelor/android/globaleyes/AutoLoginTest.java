package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.LoginPage;
import unnamed.MainPage;

/** A remembered account: the next start logs in by itself and lands on the home page. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

	@Test
	public void secondStartLogsInByItself() {
		AppDriver app = new AppDriver().start();
		// Passing true remembers the account; that is what the restart relies on.
		app.login("13800000001", "123456", true).waitFor(() -> app.page() instanceof MainPage);
		// Two backs take the app off the screen entirely, so the restart begins from nothing.
		app.back().back();
		assertTrue(!app.running());

		// The restart lands on the home page with no credentials typed in.
		app.restart().waitFor(() -> app.page() instanceof MainPage);
		assertTrue(app.server().requests().contains("login"));
		assertTrue(!(app.page() instanceof LoginPage));
	}
}
