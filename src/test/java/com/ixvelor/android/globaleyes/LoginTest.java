package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.LoginPage;

/** Log in with the right password: the login page closes and the app's home shows. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void rightPasswordOpensHome() {
		AppDriver app = new AppDriver().start();
		assertTrue(app.page() instanceof LoginPage);
		// Logs in and waits for home.
		app.loginToHome("13800000001", "123456");

		// The exact class is checked, not a subclass.
		assertEquals(MainFrontActivity.class, app.top().getClass());
		String screen = app.screen();
		// All six home cells are found by their labels.
		for (String cell : new String[] { "视频监控", "报警查询", "设备管理", "本地媒体", "个人管理", "设置" }) {
			assertTrue(cell + " in\n" + screen, screen.contains(cell));
		}
	}
}
