package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.BaseTask;
import unnamed.LoginPage;
import unnamed.MainPage;
import unnamed.ModifyPasswordPage;
import unnamed.SettingsPage;
import unnamed.UsageRecord;

/** Change the password from Settings: a wrong old password is refused, the right one changes it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPasswordTest {

	@Test
	public void changePasswordThenLoginWithTheNewOne() {
		AppDriver app = new AppDriver().start();
		app.login("13800000001", "123456", false).waitFor(() -> app.page() instanceof MainPage);
		openSettings(app);
		app.tap("modify_password");
		assertTrue(app.page() instanceof ModifyPasswordPage);

		fill(app, "111111", "abcd12", "abcd12");
		assertEquals("原密码输入错误", app.toast());
		fill(app, "123456", "abc", "abc");
		assertEquals("密码格式不正确(密码长度4~~16位)", app.toast());
		assertFalse(app.server().requests().contains("ChangePassword"));

		fill(app, "123456", "abcd12", "abcd12");
		app.waitFor(() -> app.page() instanceof LoginPage);
		assertEquals("密码修改成功", app.toast());
		assertTrue(app.server().requests().contains("ChangePassword"));
		assertEquals("13800000001", ((TextView) app.view("login_account_edt")).getText().toString());
		UsageRecord saved = null;
		for (UsageRecord record : BaseTask.dataStore.findAll()) {
			if ("13800000001".equals(record.name)) {
				saved = record;
			}
		}
		assertEquals("abcd12", saved.path);

		app.login("13800000001", "abcd12", false).waitFor(() -> app.page() instanceof MainPage);
	}

	private static void fill(AppDriver app, String old, String password, String again) {
		app.type("enter_original_password_txt", old);
		app.type("enter_new_password_txt", password);
		app.type("enter_again_new_password_txt", again);
		app.tap("modify_password_datemine");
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
