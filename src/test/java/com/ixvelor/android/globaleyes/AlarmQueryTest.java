package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.util.TimePicker.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AlarmListPage;
import unnamed.AlarmQueryPage;
import unnamed.DeviceListPage;
import unnamed.MainPage;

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
		app.login("13800000001", "123456", false).waitFor(() -> app.page() instanceof MainPage);
		tapItem(app, "报警查询");
		app.waitFor(() -> "客厅".equals(text(app, "device_name_query_alarm")));
		assertTrue(app.page() instanceof AlarmQueryPage);

		// another camera from the device list
		app.tap("device_name_query_alarm");
		assertTrue(app.page() instanceof DeviceListPage);
		tapItem(app, "仓库");
		assertTrue(app.page() instanceof AlarmQueryPage);
		assertEquals("仓库", text(app, "device_name_query_alarm"));

		// the start time two hours earlier on the hour wheel, then OK
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Calendar expected = Calendar.getInstance();
		expected.setTime(format.parse(text(app, "start_time_text")));
		expected.set(Calendar.HOUR_OF_DAY, (expected.get(Calendar.HOUR_OF_DAY) + 22) % 24);
		app.tap("start_time_text");
		dragItems((WheelView) app.view("time_picker_hour"), 2);
		assertEquals(expected.get(Calendar.HOUR_OF_DAY) + "时", text(app, "time_hours"));
		app.tap("time_picker_ok");
		assertEquals(format.format(expected.getTime()), text(app, "start_time_text"));

		// nothing in the range for this camera
		app.tap("alarm_quary");
		app.waitFor(() -> "该时间段内无告警信息".equals(app.toast()));
		assertTrue(app.page() instanceof AlarmQueryPage);

		// the living room has some
		app.tap("device_name_query_alarm");
		tapItem(app, "客厅");
		app.tap("alarm_quary");
		app.waitFor(() -> app.page() instanceof AlarmListPage);
		assertTrue(app.screen(), app.screen().contains("红外告警"));
	}

	@Test
	public void alarmQueryFromDeviceMenu() {
		AppDriver app = new AppDriver().start();
		app.login("13800000001", "123456", false).waitFor(() -> app.page() instanceof MainPage);
		tapItem(app, "视频监控");
		app.waitFor(() -> app.screen().contains("大门"));
		clickText(app, "大门");
		tapItem(app, "告警查询");
		app.waitFor(() -> "大门".equals(text(app, "device_name_query_alarm")));
		app.tap("alarm_quary");
		app.waitFor(() -> app.page() instanceof AlarmListPage);
		assertTrue(app.screen(), app.screen().contains("报警输入"));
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

	private static String text(AppDriver app, String id) {
		return ((TextView) app.view(id)).getText().toString();
	}

	/** Taps the item of the screen's list or grid that shows the text. */
	private static void tapItem(AppDriver app, String shown) {
		AdapterView<?> list = adapterView(app.top().getWindow().getDecorView(), shown);
		if (list == null) {
			throw new AssertionError("no item " + shown + " on screen:\n" + app.screen());
		}
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			if (find(child, shown) != null) {
				int position = list.getFirstVisiblePosition() + i;
				list.performItemClick(child, position, list.getItemIdAtPosition(position));
				app.settle();
				return;
			}
		}
	}

	/** Clicks the text view that shows the text. */
	private static void clickText(AppDriver app, String shown) {
		find(app.top().getWindow().getDecorView(), shown).performClick();
		app.settle();
	}

	private static AdapterView<?> adapterView(View view, String shown) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof AdapterView && find(view, shown) != null) {
			return (AdapterView<?>) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				AdapterView<?> found = adapterView(((ViewGroup) view).getChildAt(i), shown);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static View find(View view, String shown) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && shown.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), shown);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
