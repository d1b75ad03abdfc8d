package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.BaseTask;
import unnamed.LoginPage;
import unnamed.ModifyPasswordPage;
import unnamed.UsageRecord;

/** Change the password from Settings: a wrong old password is refused, the right one changes it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPasswordTest {

	@Test
	public void changePasswordThenLoginWithTheNewOne() {
		AppDriver app = new AppDriver().start();
		app.loginToHome("13800000001", "123456");
		app.openSettings();
		app.tap("modify_password");
		assertTrue(app.page() instanceof ModifyPasswordPage);

		// A wrong old password must be refused before the new one is looked at.
		fill(app, "111111", "abcd12", "abcd12");
		assertEquals("原密码输入错误", app.toast());
		fill(app, "123456", "abc", "abc");
		assertEquals("密码格式不正确(密码长度4~~16位)", app.toast());
		// Neither refused attempt may have reached the server.
		assertFalse(app.server().requests().contains("ChangePassword"));

		fill(app, "123456", "abcd12", "abcd12");
		app.waitFor(() -> app.page() instanceof LoginPage);
		assertEquals("密码修改成功", app.toast());
		assertTrue(app.server().requests().contains("ChangePassword"));
		// After the change the login page comes back with the account already filled in.
		assertEquals("13800000001", ((TextView) app.view("login_account_edt")).getText().toString());
		UsageRecord saved = null;
		// The last saved record for the account wins. If there is none, saved stays null and the
		// next assertion throws.
		for (UsageRecord record : BaseTask.userDao.findAll()) {
			if ("13800000001".equals(record.name)) {
				saved = record;
			}
		}
		// The record's path field is expected to hold the new password.
		assertEquals("abcd12", saved.path);

		app.loginToHome("13800000001", "abcd12");
	}

	private static void fill(AppDriver app, String old, String password, String again) {
		app.type("enter_original_password_txt", old);
		app.type("enter_new_password_txt", password);
		app.type("enter_again_new_password_txt", again);
		app.tap("modify_password_datemine");
	}
}
