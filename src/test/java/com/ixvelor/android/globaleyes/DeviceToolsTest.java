package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppSettings;
import unnamed.DeviceMenuPage;
import unnamed.SdCardManagerPage;
import unnamed.WirelessPage;

@RunWith(RobolectricTestRunner.class)
/** Device tools from the device menu of an online camera: its Wi-Fi networks and its SD cards. */
public class DeviceToolsTest {

	@Test
	public void cameraWifiJoinsSecuredAndOpenNetworks() {
		AppDriver app = openMenu("客厅");
		// Menu cell 2 opens the camera's wireless page.
		app.tapItem("device_detail_item_gv", 2);
		assertTrue(app.screen(), app.page() instanceof WirelessPage);
		assertTrue(app.screen(), app.screen().contains("[Guest-Open] [无] [Home-WPA2] [通过WPA2-PSK连接]"));

		app.tapItem("wirless_page_list", 1);
		assertTrue(app.screen(), app.screen().contains("dialog: [Home-WPA2] [(请输入无线密码)] [确定] [取消]"));
		// An empty key is refused on the page, before anything reaches the camera.
		app.tap("confirm");
		assertEquals("请输入无线密码！", app.toast());
		// A wrong key fails and leaves the user on the list to try again.
		app.type("wifi_edit", "wrong-key").tap("confirm");
		assertEquals("无线网络设置失败", app.toast());
		assertTrue(app.page() instanceof WirelessPage);
		app.tapItem("wirless_page_list", 1);
		app.type("wifi_edit", "wifi12345").tap("confirm");
		assertTrue(app.screen(), app.page() instanceof DeviceMenuPage);

		app.tapItem("device_detail_item_gv", 2);
		assertTrue(app.screen(), app.screen().contains("[Guest-Open] [无] [Home-WPA2] [已连接]"));
		app.tapItem("wirless_page_list", 1);
		// Tapping the network already joined only shows a toast.
		assertEquals("网络已连接", app.toast());
		// The open network asks for confirmation instead of a key.
		app.tapItem("wirless_page_list", 0);
		assertTrue(app.screen(), app.screen().contains("dialog: [是否加入该网络?]"));
		app.tap("ok");
		assertTrue(app.screen(), app.page() instanceof DeviceMenuPage);
		app.tapItem("device_detail_item_gv", 2);
		assertTrue(app.screen(), app.screen().contains("[Guest-Open] [已连接] [Home-WPA2] [通过WPA2-PSK连接]"));
	}

	@Test
	public void sdCardFormatsCheckedCard() {
		AppDriver app = openMenu("大门");
		// Menu cell 4 opens the SD card page.
		app.tapItem("device_detail_item_gv", 4);
		assertTrue(app.screen(), app.page() instanceof SdCardManagerPage);
		assertTrue(app.screen(), app.screen().contains("[1] [未格式化] [0.0G可用，共14.6G] [格式化]"));
		// With no card checked, nothing is formatted.
		app.tap("sd_bottom_txt");
		assertEquals("请选择需要格式化的磁盘", app.toast());

		app.tap("sd_checkbox").tap("sd_bottom_txt");
		assertEquals("格式化成功", app.toast());
		assertTrue(app.screen(), app.screen().contains("[1] [正在格式化] [0.0G可用，共14.6G]"));
		int asked = AppDriver.server().requests().size();
		// While the card is formatting, a second format is refused without any request.
		app.tap("sd_checkbox").tap("sd_bottom_txt");
		assertEquals("磁盘正在格式化", app.toast());
		assertEquals(asked, AppDriver.server().requests().size());

		// Formatting finishes later. The loop leaves and reopens the page until it shows the
		// finished card or 15 s of real time pass; the assertion after it reports the last screen.
		long end = System.currentTimeMillis() + 15000;
		while (!app.screen().contains("[1] [正常] [14.6G可用，共14.6G]") && System.currentTimeMillis() < end) {
			app.back();
			app.tapItem("device_detail_item_gv", 4);
		}
		assertTrue(app.screen(), app.screen().contains("[1] [正常] [14.6G可用，共14.6G]"));
	}

	private static AppDriver openMenu(String camera) {
		AppDriver app = new AppDriver().start();
		app.loginToHome("13800000001", "123456");
		app.openCameraList();
		ListView list = (ListView) app.view("mobile_monitoring_lsitview");
		for (int position = 0; position < list.getAdapter().getCount(); position++) {
			Object item = list.getAdapter().getItem(position);
			// The camera is matched by its name, kept in logLevel, and scrolled into view before
			// its name text is clicked.
			if (item instanceof AppSettings && camera.equals(((AppSettings) item).logLevel)) {
				list.setSelection(position);
				app.settle();
				View row = list.getChildAt(position - list.getFirstVisiblePosition());
				row.findViewById(app.id("monitoring_name_txt")).performClick();
				return app.waitFor(() -> app.page() instanceof DeviceMenuPage);
			}
		}
		throw new AssertionError("no camera " + camera + "\n" + app.screen());
	}
}
