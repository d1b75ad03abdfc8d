package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AccountEditPage;
import unnamed.AccountManagerPage;
import unnamed.MainPage;
import unnamed.PersonalManagerPage;

/** "计费帐号管理" under "个人管理": the billing account shown, deleted after asking, added (not blank) and modified. */
@RunWith(RobolectricTestRunner.class)
public class BillingAccountTest {

	private static void openCell(AppDriver app, String title) {
		GridView grid = (GridView) app.view("main_grid_view");
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			if (texts(cell).contains(title)) {
				grid.performItemClick(cell, i, i);
				app.settle();
				return;
			}
		}
		throw new AssertionError("no cell " + title + " on\n" + app.screen());
	}

	private static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder out = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}

	private static String lastRequest() {
		List<String> requests = AppDriver.server().requests();
		return requests.get(requests.size() - 1);
	}

	@Test
	public void deleteAddAndModify() {
		AppDriver app = new AppDriver().start();
		app.login("13800000001", "123456", false).waitFor(() -> app.page() instanceof MainPage);
		openCell(app, "个人管理");
		app.tap("personal_manager_account_manager_layout").waitFor(() -> app.screen().contains("验证通过"));
		assertTrue(app.page() instanceof AccountManagerPage);
		assertTrue(app.screen(), app.screen().contains("[057188880001]"));

		app.tap("delete_billing_account_txt");
		assertTrue(app.screen(), app.screen().contains("确定要删除计费帐号吗？"));
		app.tap("cancel");
		assertEquals("057188880001", AppDriver.server().billingAccount("13800000001"));
		app.tap("delete_billing_account_txt");
		app.tap("ok").waitFor(() -> app.page() instanceof PersonalManagerPage);
		assertEquals("计费帐号删除成功", app.toast());
		assertEquals("", AppDriver.server().billingAccount("13800000001"));

		app.tap("personal_manager_account_manager_layout").waitFor(() -> app.screen().contains("添加计费帐号"));
		app.tap("person_to_add_account_layout");
		assertTrue(app.page() instanceof AccountEditPage);
		int sent = AppDriver.server().requests().size();
		app.tap("add_account_txt");
		assertEquals("计费帐号不能为空", app.toast());
		assertEquals(sent, AppDriver.server().requests().size());
		app.type("add_account_edit", "057112345678");
		app.tap("add_account_txt").waitFor(() -> app.page() instanceof AccountManagerPage);
		assertEquals("计费帐号添加成功", app.toast());
		assertEquals("AddBillingAccount", AppDriver.server().requests().get(sent));
		assertTrue(app.screen(), app.screen().contains("[057112345678] [未验证]"));

		app.tap("modify_billing_account_txt");
		assertTrue(app.screen(), app.page() instanceof AccountEditPage && app.screen().contains("[057112345678]"));
		app.type("add_account_edit", "057199990000");
		app.tap("add_account_txt").waitFor(() -> app.page() instanceof AccountManagerPage);
		assertEquals("计费帐号修改成功", app.toast());
		assertEquals("057199990000", AppDriver.server().billingAccount("13800000001"));
		assertEquals("GetBillingAccount", lastRequest());
		assertTrue(app.screen(), app.screen().contains("[057199990000] [未验证]"));

		AppDriver.server().setBillingStatus("13800000001", "3");
		app.back();
		app.tap("personal_manager_account_manager_layout").waitFor(() -> app.screen().contains("[057199990000] [欠费]"));
	}
}
