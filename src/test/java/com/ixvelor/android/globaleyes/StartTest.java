package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.LoginPage;

/** The start: the app launched from its icon with no saved account opens to the login page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void startShowsLoginPage() throws Exception {
		AppDriver app = new AppDriver().start();
		String screen = app.screen();
		// Printed so a failing run shows what was on screen and where the screenshot went.
		System.out.println(screen);
		File shot = app.screenshot("start");
		System.out.println("screenshot: " + shot.getPath());

		// The login page is hosted by SecondLeverPageActivity, not by the home activity.
		assertEquals(SecondLeverPageActivity.class, app.top().getClass());
		assertTrue(app.page() instanceof LoginPage);
		for (String shown : new String[] { "(请输入帐号)", "(请输入密码)", "登录", "注册", "忘记密码", "体验帐号" }) {
			assertTrue(shown + " in\n" + screen, screen.contains(shown));
		}
		// NATIVE graphics mode lets the screenshot hold real pixels; an empty file means nothing
		// was drawn.
		assertTrue(shot.length() > 0);
	}
}
