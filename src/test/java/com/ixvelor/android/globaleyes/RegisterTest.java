package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AreaListPage;
import unnamed.LoginPage;
import unnamed.RegisterCodePage;
import unnamed.RegisterPage;
import unnamed.UserInfoPage;

/**
 * Registering from the login page's "注册": phone number, verification code, name and area, the
 * result dialog with the new account and its initial password, then a login with them.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	/** Opens the register page from the login page and asks a code for phone; returns on RegisterCodePage. */
	private static AppDriver toCodePage(String phone) {
		// Every run starts from the login page, so the register page can only be reached through
		// its "注册" link.
		AppDriver app = new AppDriver().start();
		assertTrue(app.page() instanceof LoginPage);
		app.tap("register_txt").waitFor(() -> app.page() instanceof RegisterPage);
		app.type("register_phone_num_edit", phone);
		app.tap("register_get_auth_code_txt").waitFor(() -> app.page() instanceof RegisterCodePage);
		return app;
	}

	/**
	 * Clicks the row through the adapter's view for that position, passing the position as the row
	 * id too. settle() then lets the page change that the click starts run.
	 */
	private static void pick(AppDriver app, String list, int position) {
		ListView view = (ListView) app.view(list);
		view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
		app.settle();
	}

	@Test
	public void registerThenLogIn() throws Exception {
		AppDriver app = new AppDriver().start();
		// Counted before the two refused attempts, so the check after them proves that neither the
		// empty number nor the short number reached the server.
		int requests = AppDriver.server().requests().size();
		app.tap("register_txt").waitFor(() -> app.page() instanceof RegisterPage);
		app.tap("register_get_auth_code_txt");
		assertEquals("手机号码不能为空", app.toast());
		// Ten digits, one short of the eleven the page requires.
		app.type("register_phone_num_edit", "1390000123");
		app.tap("register_get_auth_code_txt");
		assertEquals("请输入正确的11位手机号码", app.toast());
		assertTrue(app.page() instanceof RegisterPage);
		assertEquals(requests, AppDriver.server().requests().size());

		app.type("register_phone_num_edit", "13900001234");
		app.tap("register_get_auth_code_txt").waitFor(() -> app.page() instanceof RegisterCodePage);
		String code = AppDriver.server().verificationCode("13900001234");
		assertNotNull(code);
		assertTrue(app.screen(), app.screen().contains("13900001234"));

		// A code that always differs from the real one: "111111" if the server happened to issue
		// "000000", otherwise "000000".
		app.type("register_inputcode_code", "000000".equals(code) ? "111111" : "000000");
		app.tap("register_inputcode_next");
		assertEquals("鉴权码错误，请重新输入", app.toast());
		assertTrue(app.page() instanceof RegisterCodePage);

		app.type("register_inputcode_code", code);
		app.tap("register_inputcode_next").waitFor(() -> app.page() instanceof UserInfoPage);
		// Waits for the default area to load before opening the area list, so picking a row really
		// replaces it.
		app.waitFor(() -> app.screen().contains("西湖区"));
		app.tap("area_info");
		assertTrue(app.page() instanceof AreaListPage);
		// The second row is expected to be 上城区, which the next check looks for on the page.
		pick(app, "area_listView", 1);
		assertTrue(app.page() instanceof UserInfoPage);
		assertTrue(app.screen(), app.screen().contains("上城区"));
		app.type("register_userinfo_name", "王五");
		app.tap("register_userinfo_ok").waitFor(() -> app.screen().contains("注册成功"));

		// The server made this initial password, so the dialog must show exactly the same one.
		String password = AppDriver.server().password("13900001234");
		String screen = app.screen();
		assertTrue(screen, screen.contains("您的帐号：13900001234"));
		assertTrue(screen, screen.contains("初始密码：" + password));
		app.tap("register_ok_txt").waitFor(() -> app.page() instanceof LoginPage);

		// From the icon again: the driver hands the login page's result to the home activity under
		// the register page's request code (both intents compare equal), so home would stay blank.
		app.restart();
		app.loginToHome("13900001234", password);
		assertEquals(MainFrontActivity.class, app.top().getClass());
	}

	@Test
	public void resendAfterCountdown() {
		AppDriver app = toCodePage("13900005678");
		String first = AppDriver.server().verificationCode("13900005678");
		assertFalse(app.view("register_inputcode_reget").isEnabled());
		// The countdown label shows between 0 and 69 seconds before the button is enabled again.
		assertTrue(app.screen(), app.screen().matches("(?s).*\\[[1-6]?[0-9]秒后可以重新获取鉴权码\\].*"));

		// Gives up after 75 s, so a countdown that never ends fails at the next assertion instead
		// of hanging the test.
		long end = System.currentTimeMillis() + 75000;
		while (!app.view("register_inputcode_reget").isEnabled() && System.currentTimeMillis() < end) {
			app.settle();
		}
		assertTrue(app.screen(), app.screen().contains("[重新获取鉴权码]"));
		app.tap("register_inputcode_reget").waitFor(() -> !app.view("register_inputcode_reget").isEnabled());
		String second = AppDriver.server().verificationCode("13900005678");
		assertEquals("PhoneAuth", AppDriver.lastRequest());

		// The server may issue the same code again; only a new code lets the test check that the
		// old one is refused.
		if (!first.equals(second)) {
			app.type("register_inputcode_code", first);
			app.tap("register_inputcode_next");
			assertEquals("鉴权码错误，请重新输入", app.toast());
		}
		app.type("register_inputcode_code", second);
		app.tap("register_inputcode_next").waitFor(() -> app.page() instanceof UserInfoPage);
	}
}
