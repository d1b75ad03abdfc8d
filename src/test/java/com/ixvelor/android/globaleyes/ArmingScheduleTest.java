package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AlarmEditPage;
import unnamed.DeviceMenuPage;
import unnamed.MainPage;

/**
 * Arming schedule (camera list → a camera's name → device menu "布防设置"): Saturday is armed with
 * two periods set on the time pickers, a third that overlaps the first is refused, the week is
 * saved and reads back the same.
 */
@RunWith(RobolectricTestRunner.class)
public class ArmingScheduleTest {

	@Test
	public void armingSchedule() {
		AppDriver app = new AppDriver().start();
		app.login("13800000001", "123456", false).waitFor(() -> app.page() instanceof MainPage);
		tapItem(app, "视频监控");
		app.waitFor(() -> app.screen().contains("[客厅]"));
		find(app.top().getWindow().getDecorView(), "客厅").performClick();
		app.settle();
		assertTrue(app.page() instanceof DeviceMenuPage);
		tapItem(app, "布防设置");
		app.waitFor(() -> app.page() instanceof AlarmEditPage && "08:00".equals(text(app, "time0")));
		assertEquals("12:00", text(app, "time1"));
		assertEquals("14:00", text(app, "time2"));
		assertEquals("18:00", text(app, "time3"));

		app.tap("week6");
		assertTrue(app.screen(), app.screen().contains("该日不布防"));
		app.tap("set_alarm_status");
		assertTrue(app.screen(), app.screen().contains("该日在以下时间段内布防"));
		pick(app, "time0", 9, 0);
		pick(app, "time1", 11, 0);
		pick(app, "time2", 13, 0);
		pick(app, "time3", 15, 30);
		assertEquals("09:00 11:00 13:00 15:30", times(app));

		// a third period starting inside the first is refused
		pick(app, "time4", 10, 0);
		assertEquals("时间段三和时间段一不能有交叉", app.toast());
		assertEquals("", text(app, "time4"));

		app.tap("common_title_right_txt");
		app.waitFor(() -> "布防时间设置成功".equals(app.toast()));
		assertTrue(app.page() instanceof DeviceMenuPage);

		// read back from the platform
		tapItem(app, "布防设置");
		app.waitFor(() -> app.page() instanceof AlarmEditPage && "08:00".equals(text(app, "time0")));
		app.tap("week6");
		assertTrue(app.screen(), app.screen().contains("该日在以下时间段内布防"));
		assertEquals("09:00 11:00 13:00 15:30", times(app));
	}

	/** Taps a time and sets it on the time picker, then OK. */
	private static void pick(AppDriver app, String id, int hour, int minute) {
		app.tap(id);
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.updateTime(hour, minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.settle();
	}

	private static String times(AppDriver app) {
		return text(app, "time0") + " " + text(app, "time1") + " " + text(app, "time2") + " " + text(app, "time3");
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
