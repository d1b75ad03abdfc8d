package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppSettings;
import unnamed.BaseTask;
import unnamed.DeviceDetailPage;
import unnamed.DeviceMenuPage;
import unnamed.MobileMonitoringPage;
import unnamed.ModifyDeviceNamePage;

/** The device menu from a camera row, and the device details with the rename page. */
@RunWith(RobolectricTestRunner.class)
public class DeviceMenuTest {

	@Test
	public void deviceMenuOpensFromRowNameArrowAndText() {
		AppDriver app = openList("13800000001");
		// Each of the three parts of a row opens the same menu, and back returns to the list each
		// time.
		for (String part : new String[] { "monitoring_name_txt", "media_source_right_img", "monitoring_text_layout" }) {
			row(app, "大门", part).performClick();
			app.settle();
			assertTrue(part + "\n" + app.screen(), app.page() instanceof DeviceMenuPage);
			assertTrue(app.screen(), app.screen().contains("[返回] [大门] [设备详情] [布防设置] [无线配置] [告警查询] [存储管理]"));
			app.back();
			assertTrue(app.screen(), app.page() instanceof MobileMonitoringPage);
		}

		row(app, "大门", "monitoring_name_txt").performClick();
		app.settle();
		// 大门 shows a play button on its menu. 仓库 further down does not.
		assertEquals(View.VISIBLE, app.view("device_detail_play_img").getVisibility());
		app.tap("device_detail_play_img");
		assertEquals(MonitorMediaPlayActivity.class, app.top().getClass());
		assertTrue(app.screen(), app.screen().contains("[返回] [大门]"));
		app.back();
		assertTrue(app.screen(), app.page() instanceof DeviceMenuPage);
		app.back();

		row(app, "仓库", "monitoring_name_txt").performClick();
		app.settle();
		assertTrue(app.screen(), app.screen().contains("[仓库] [设备详情]"));
		assertEquals(View.GONE, app.view("device_detail_play_img").getVisibility());
	}

	@Test
	public void deviceDetailsAndRename() {
		AppDriver app = openList("13800000005");
		row(app, "后院05", "monitoring_name_txt").performClick();
		app.settle();
		app.tapItem("device_detail_item_gv", 0);
		assertTrue(app.screen(), app.page() instanceof DeviceDetailPage);
		assertTrue(app.screen(), app.screen().contains("[设备名称] [后院05] [序列号] [GE202405005]"));

		app.tap("device_detail_watch_name");
		assertTrue(app.screen(), app.page() instanceof ModifyDeviceNamePage);
		// A name of only spaces counts as blank and is refused on the page.
		app.type("modify_device_name", "  ").tap("modify_device_save");
		assertEquals("设备名称不能为空", app.toast());
		assertTrue(app.page() instanceof ModifyDeviceNamePage);

		// Saving an unchanged name returns to the details page without sending any request.
		int asked = AppDriver.server().requests().size();
		app.type("modify_device_name", "后院05").tap("modify_device_save");
		assertTrue(app.screen(), app.page() instanceof DeviceDetailPage);
		assertEquals(asked, AppDriver.server().requests().size());

		app.tap("device_detail_watch_name");
		app.type("modify_device_name", "车库").tap("modify_device_save");
		app.waitFor(() -> app.page() instanceof DeviceDetailPage);
		assertEquals("设备名称修改成功", app.toast());
		assertTrue(app.screen(), app.screen().contains("[设备名称] [车库] [序列号] [GE202405005]"));
		assertEquals("车库", AppDriver.server().deviceName("33010000000000500501"));
		// The local cache is updated after the server answers, so the test waits for it.
		app.waitFor(() -> "车库".equals(BaseTask.userMapDao.queryUserMapInfo("33010000000000500501").logLevel));

		app.back();
		assertTrue(app.screen(), app.screen().contains("[返回] [车库] [设备详情]"));
		app.back();
		assertTrue(app.screen(), app.page() instanceof MobileMonitoringPage);
		row(app, "车库", "monitoring_name_txt");
	}

	private static AppDriver openList(String account) {
		AppDriver app = new AppDriver().start();
		app.loginToHome(account, "123456");
		return app.openCameraList();
	}

	/** A part of the camera row named name, scrolled into view. */
	private static View row(AppDriver app, String name, String part) {
		ListView list = (ListView) app.view("mobile_monitoring_lsitview");
		for (int position = 0; position < list.getAdapter().getCount(); position++) {
			Object item = list.getAdapter().getItem(position);
			if (item instanceof AppSettings && name.equals(((AppSettings) item).logLevel)) {
				// setSelection scrolls the item into view so it has a child view. Settle lets that
				// layout run before getChildAt.
				list.setSelection(position);
				app.settle();
				// Adapter position minus the first visible position gives the child index among
				// the laid-out rows.
				View row = list.getChildAt(position - list.getFirstVisiblePosition());
				TextView text = (TextView) row.findViewById(app.id("monitoring_name_txt"));
				// This catches a child that belongs to a different row than the item found.
				assertEquals(name, text.getText().toString());
				return row.findViewById(app.id(part));
			}
		}
		throw new AssertionError("no row " + name + " on screen:\n" + app.screen());
	}
}
