package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.ixvelor.android.globaleyes.util.TimePicker.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AlarmListPage;
import unnamed.AlarmQueryPage;
import unnamed.DeviceListPage;

/**
 * Alarm query (home cell "报警查询", or the device menu's "告警查询"): the camera defaults to the first
 * of the user's list, another is picked from the device list, the start time is set on the wheel
 * picker, and a query with no alarms shows the code's message.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmQueryTest {

	@Test
	public void alarmQuery() throws Exception {
		AppDriver app = new AppDriver().start();
		app.loginToHome("13800000001", "123456");
		app.tapItem("报警查询");
		app.waitFor(() -> "客厅".equals(app.text("device_name_query_alarm")));
		assertTrue(app.page() instanceof AlarmQueryPage);

		// another camera from the device list
		app.tap("device_name_query_alarm");
		assertTrue(app.page() instanceof DeviceListPage);
		app.tapItem("仓库");
		assertTrue(app.page() instanceof AlarmQueryPage);
		assertEquals("仓库", app.text("device_name_query_alarm"));

		// the start time two hours earlier on the hour wheel, then OK
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Calendar expected = Calendar.getInstance();
		expected.setTime(format.parse(app.text("start_time_text")));
		expected.set(Calendar.HOUR_OF_DAY, (expected.get(Calendar.HOUR_OF_DAY) + 22) % 24);
		app.tap("start_time_text");
		dragItems((WheelView) app.view("time_picker_hour"), 2);
		assertEquals(expected.get(Calendar.HOUR_OF_DAY) + "时", app.text("time_hours"));
		app.tap("time_picker_ok");
		assertEquals(format.format(expected.getTime()), app.text("start_time_text"));

		// nothing in the range for this camera
		app.tap("alarm_quary");
		app.waitFor(() -> "该时间段内无告警信息".equals(app.toast()));
		assertTrue(app.page() instanceof AlarmQueryPage);

		// the living room has some
		app.tap("device_name_query_alarm");
		app.tapItem("客厅");
		app.tap("alarm_quary");
		app.waitFor(() -> app.page() instanceof AlarmListPage);
		assertTrue(app.screen(), app.screen().contains("红外告警"));
	}

	@Test
	public void alarmQueryFromDeviceMenu() {
		AppDriver app = new AppDriver().start();
		app.loginToHome("13800000001", "123456");
		app.tapItem("视频监控");
		app.waitFor(() -> app.screen().contains("大门"));
		app.clickText("大门");
		app.tapItem("告警查询");
		app.waitFor(() -> "大门".equals(app.text("device_name_query_alarm")));
		app.tap("alarm_quary");
		app.waitFor(() -> app.page() instanceof AlarmListPage);
		assertTrue(app.screen(), app.screen().contains("报警输入"));
	}

	@Test
	public void queryWithoutNetworkSaysSoAndClosesTheSpinner() {
		AppDriver app = new AppDriver().start();
		app.loginToHome("13800000001", "123456");
		app.tapItem("报警查询");
		app.waitFor(() -> "客厅".equals(app.text("device_name_query_alarm")));
		app.offline();
		app.tap("alarm_quary");
		assertEquals("网络异常，请重试！", app.toast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(app.page() instanceof AlarmQueryPage);
	}

	/** Drags a wheel down by whole items, slowly (no fling), as a finger does. */
	private static void dragItems(WheelView wheel, int items) {
		int step = WheelView.itemHeight(wheel);
		long down = SystemClock.uptimeMillis();
		float x = 10;
		float y = 10;
		wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= items; i++) {
			wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 500 * i, MotionEvent.ACTION_MOVE, x, y + step * i, 0));
		}
		wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 500 * (items + 1), MotionEvent.ACTION_UP, x,
				y + step * items, 0));
	}
}
