package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.MainPage;
import unnamed.ModifyPasswordPage;
import unnamed.PersonalManagerPage;

/** The home cell "个人管理": the three notice switches, who may flip them, and the way to change the password. */
@RunWith(RobolectricTestRunner.class)
public class PersonalManagerTest {
	/**
	 * The three constants are named after the notice each switch drives, shown by the request
	 * order below, not after the wording of the view ids.
	 */
	private static final String LOGIN = "personal_manager_set_notice_right_img";
	private static final String OFFLINE = "personal_manager_set_user_right_img";
	private static final String ALARM = "personal_manager_set_alarm_right_img";

	private static AppDriver open(String account, String password) {
		AppDriver app = new AppDriver().start();
		app.loginToHome(account, password);
		return app.tapItem("个人管理").waitFor(() -> app.page() instanceof PersonalManagerPage);
	}

	/** The three switches as drawn, "1" on (ic_open) and "0" off (ic_close), like the platform's flags. */
	private static String switches(AppDriver app) {
		StringBuilder out = new StringBuilder();
		for (String id : new String[] { LOGIN, OFFLINE, ALARM }) {
			int res = shadowOf(((ImageView) app.view(id)).getDrawable()).getCreatedFromResId();
			String name = app.top().getResources().getResourceEntryName(res);
			// Any other drawable is shown by its resource name, so a failure says what was drawn.
			out.append(out.length() == 0 ? "" : " ").append("ic_open".equals(name) ? "1" : "ic_close".equals(name) ? "0" : name);
		}
		return out.toString();
	}

	@Test
	public void flipEachNoticeAndReload() {
		AppDriver app = open("13800000001", "123456");
		// The server starts this account at login on, offline on, alarm off.
		assertEquals("1 1 0", AppDriver.server().notices("13800000001"));
		assertEquals("1 1 0", switches(app));

		app.tap(LOGIN);
		app.tap(OFFLINE);
		app.tap(ALARM);
		List<String> requests = AppDriver.server().requests();
		// Each tap sends one request, in tap order, with the names as the server spells them.
		assertEquals(List.of("SetUserLoginNotice", "SetPuLogoutNotice", "SetAlarmNoice"),
				requests.subList(requests.size() - 3, requests.size()));
		assertEquals("0 0 1", AppDriver.server().notices("13800000001"));
		assertEquals("0 0 1", switches(app));

		app.back();
		assertTrue(app.page() instanceof MainPage);
		app.tapItem("个人管理").waitFor(() -> app.page() instanceof PersonalManagerPage);
		// Reopening reloads the switches from the server, so they show the server's flags rather
		// than leftover view state.
		assertEquals("GetUserSetting", AppDriver.lastRequest());
		assertEquals("0 0 1", switches(app));

		app.tap(LOGIN);
		// Only the tapped switch changes.
		assertEquals("1 0 1", AppDriver.server().notices("13800000001"));
		assertEquals("1 0 1", switches(app));
	}

	@Test
	public void subUserRefused() {
		// This account may not flip switches or open account management. Every tap only toasts.
		AppDriver app = open("13800000002", "654321");
		int sent = AppDriver.server().requests().size();
		String before = AppDriver.server().notices("13800000002");
		for (String id : new String[] { LOGIN, OFFLINE, ALARM, "personal_manager_account_manager_layout" }) {
			app.tap(id);
			assertEquals("您没有权限操作哦", app.toast());
			assertTrue(app.page() instanceof PersonalManagerPage);
		}
		// Nothing was sent and the server's flags did not change.
		assertEquals(sent, AppDriver.server().requests().size());
		assertEquals(before, AppDriver.server().notices("13800000002"));
	}

	@Test
	public void changePasswordOpensModifyPage() {
		AppDriver app = open("13800000001", "123456");
		app.tap("personal_manager_modify_password_layout").waitFor(() -> app.page() instanceof ModifyPasswordPage);
		app.back();
		assertTrue(app.page() instanceof PersonalManagerPage);
	}
}
