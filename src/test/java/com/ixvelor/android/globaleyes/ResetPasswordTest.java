package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AuthCodePage;
import unnamed.LoginPage;
import unnamed.ResetPasswordPage;
import unnamed.SetPasswordPage;

/** Forgot password from the login page's "忘记密码": phone, code, new password twice, then a login with it. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

	@Test
	public void resetThenLogIn() {
		AppDriver app = new AppDriver().start();
		app.tap("login_forget_password_txt").waitFor(() -> app.page() instanceof ResetPasswordPage);
		// This number is not registered, so the page refuses it before any code is sent.
		app.type("reset_edt", "13900009999");
		app.tap("reset_get_code_txt");
		assertEquals("该手机号码尚未注册", app.toast());
		assertTrue(app.page() instanceof ResetPasswordPage);

		app.type("reset_edt", "13800000002");
		app.tap("reset_get_code_txt").waitFor(() -> app.page() instanceof AuthCodePage);
		String code = AppDriver.server().verificationCode("13800000002");
		assertNotNull(code);
		assertTrue(app.screen(), app.screen().contains("13800000002"));
		// A code that always differs from the real one, as in the register test.
		app.type("reset_user_get_code", "000000".equals(code) ? "111111" : "000000");
		app.tap("reset_get_code_next_step");
		assertEquals("鉴权码错误，请重新输入", app.toast());
		assertTrue(app.page() instanceof AuthCodePage);

		app.type("reset_user_get_code", code);
		app.tap("reset_get_code_next_step").waitFor(() -> app.page() instanceof SetPasswordPage);
		// Three characters, below the 4-character minimum.
		app.type("set_new_password_txt", "abc");
		app.type("reset_new_password_txt", "abc");
		app.tap("set_password_complete");
		assertEquals("密码格式不正确(密码长度4~~16位)", app.toast());
		app.type("set_new_password_txt", "newpass1");
		app.type("reset_new_password_txt", "newpass2");
		app.tap("set_password_complete");
		assertEquals("两次输入的密码不一致", app.toast());
		// The refused attempts must leave the account's old password untouched.
		assertEquals("654321", AppDriver.server().password("13800000002"));

		app.type("reset_new_password_txt", "newpass1");
		app.tap("set_password_complete").waitFor(() -> app.page() instanceof LoginPage);
		assertEquals("重置密码成功", app.toast());
		assertEquals("newpass1", AppDriver.server().password("13800000002"));

		// From the icon again: the driver hands the login page's result to the home activity under
		// the reset page's request code (both intents compare equal), so home would stay blank.
		app.restart();
		// The old password must now fail. settle() is used rather than waitFor because no page
		// change is expected.
		app.login("13800000002", "654321", false).settle();
		assertTrue(app.page() instanceof LoginPage);
		app.loginToHome("13800000002", "newpass1");
		assertEquals(MainFrontActivity.class, app.top().getClass());
	}
}
