package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AccountEditPage;
import unnamed.AccountManagerPage;
import unnamed.PersonalManagerPage;

/** "计费帐号管理" under "个人管理": the billing account shown, deleted after asking, added (not blank) and modified. */
@RunWith(RobolectricTestRunner.class)
public class BillingAccountTest {

	@Test
	public void deleteAddAndModify() {
		AppDriver app = new AppDriver().start();
		// The billing status is set on the server before login so that the account page opens
		// already verified.
		AppDriver.server().setBillingStatus("13800000001", "1");
		app.loginToHome("13800000001", "123456");
		app.tapItem("个人管理");
		app.tap("personal_manager_account_manager_layout").waitFor(() -> app.screen().contains("验证通过"));
		assertTrue(app.page() instanceof AccountManagerPage);
		assertTrue(app.screen(), app.screen().contains("[057188880001]"));

		app.tap("delete_billing_account_txt");
		assertTrue(app.screen(), app.screen().contains("确定要删除计费帐号吗？"));
		// Cancel must leave the account on the server untouched.
		app.tap("cancel");
		assertEquals("057188880001", AppDriver.server().billingAccount("13800000001"));
		app.tap("delete_billing_account_txt");
		app.tap("ok").waitFor(() -> app.page() instanceof PersonalManagerPage);
		assertEquals("计费帐号删除成功", app.toast());
		assertEquals("", AppDriver.server().billingAccount("13800000001"));

		app.tap("personal_manager_account_manager_layout").waitFor(() -> app.screen().contains("添加计费帐号"));
		app.tap("person_to_add_account_layout");
		assertTrue(app.page() instanceof AccountEditPage);
		// The log size here serves twice. It shows the blank attempt sent nothing, and it is the
		// index where the add request must appear.
		int sent = AppDriver.server().requests().size();
		app.tap("add_account_txt");
		assertEquals("计费帐号不能为空", app.toast());
		assertEquals(sent, AppDriver.server().requests().size());
		app.type("add_account_edit", "057112345678");
		app.tap("add_account_txt").waitFor(() -> app.page() instanceof AccountManagerPage);
		assertEquals("计费帐号添加成功", app.toast());
		// The first request after the blank attempt must be the add itself.
		assertEquals("AddBillingAccount", AppDriver.server().requests().get(sent));
		assertTrue(app.screen(), app.screen().contains("[057112345678] [未验证]"));

		app.tap("modify_billing_account_txt");
		assertTrue(app.screen(), app.page() instanceof AccountEditPage && app.screen().contains("[057112345678]"));
		app.type("add_account_edit", "057199990000");
		app.tap("add_account_txt").waitFor(() -> app.page() instanceof AccountManagerPage);
		assertEquals("计费帐号修改成功", app.toast());
		assertEquals("057199990000", AppDriver.server().billingAccount("13800000001"));
		// After a change, the page reads the account back from the server, so the last request is
		// the load.
		assertEquals("GetBillingAccount", AppDriver.lastRequest());
		assertTrue(app.screen(), app.screen().contains("[057199990000] [未验证]"));

		// The status changes on the server while the page is open. Leaving and reopening the page
		// makes it read the new status, which shows as [欠费].
		AppDriver.server().setBillingStatus("13800000001", "3");
		app.back();
		app.tap("personal_manager_account_manager_layout").waitFor(() -> app.screen().contains("[057199990000] [欠费]"));
	}
}
