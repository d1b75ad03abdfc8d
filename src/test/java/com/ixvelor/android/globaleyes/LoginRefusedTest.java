package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.LoginPage;

/** Refused logins: blank fields, no network, a wrong password; the login page stays. */
@RunWith(RobolectricTestRunner.class)
public class LoginRefusedTest {

	@Test
	public void refusedLoginsKeepTheLoginPage() {
		AppDriver app = new AppDriver().start();

		// A blank account is checked before the password. Both refusals only toast, with no
		// request sent.
		app.login("", "123456", false);
		assertEquals("帐号不能为空，请重新输入", app.toast());
		app.login("13800000001", "", false);
		assertEquals("密码不能为空，请重新输入", app.toast());

		// The wrong password is refused by the server asynchronously, so wait for the toast.
		app.login("13800000001", "654321", false)
				.waitFor(() -> "您输入的帐号或密码错误，请重新输入".equals(app.toast()));
		assertTrue(app.page() instanceof LoginPage);

		// With no network a dialog shows instead of a toast.
		app.offline().login("13800000001", "123456", false);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(app.screen(), app.screen().contains("网络连接失败"));
		assertTrue(app.page() instanceof LoginPage);
	}
}
