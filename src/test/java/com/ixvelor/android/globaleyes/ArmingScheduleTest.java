package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AlarmEditPage;
import unnamed.DeviceMenuPage;

/**
 * Arming schedule (camera list → a camera's name → device menu "布防设置"): Saturday is armed with
 * two periods set on the time pickers, a third that overlaps the first is refused, the week is
 * saved and reads back the same; a third period around the first is refused as well.
 */
@RunWith(RobolectricTestRunner.class)
public class ArmingScheduleTest {

	@Test
	public void armingSchedule() {
		AppDriver app = new AppDriver().start();
		app.loginToHome("13800000001", "123456");
		app.tapItem("视频监控");
		app.waitFor(() -> app.screen().contains("[客厅]"));
		app.clickText("客厅");
		assertTrue(app.page() instanceof DeviceMenuPage);
		app.tapItem("布防设置");
		// time0 showing 08:00 marks that the stored schedule has been read in before the other
		// fields are checked.
		app.waitFor(() -> app.page() instanceof AlarmEditPage && "08:00".equals(app.text("time0")));
		assertEquals("12:00", app.text("time1"));
		assertEquals("14:00", app.text("time2"));
		assertEquals("18:00", app.text("time3"));

		// week6 is Saturday, which starts out unarmed.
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
		assertEquals("", app.text("time4"));

		app.tap("common_title_right_txt");
		app.waitFor(() -> "布防时间设置成功".equals(app.toast()));
		assertTrue(app.page() instanceof DeviceMenuPage);

		// read back from the platform
		app.tapItem("布防设置");
		app.waitFor(() -> app.page() instanceof AlarmEditPage && "08:00".equals(app.text("time0")));
		app.tap("week6");
		assertTrue(app.screen(), app.screen().contains("该日在以下时间段内布防"));
		assertEquals("09:00 11:00 13:00 15:30", times(app));

		// a third period around the first, its end picked before its start, is refused too
		pick(app, "time5", 12, 0);
		pick(app, "time4", 8, 0);
		assertEquals("时间段三和时间段一不能有交叉", app.toast());
		assertEquals("", app.text("time4"));
	}

	/** Taps a time and sets it on the time picker, then OK. */
	private static void pick(AppDriver app, String id, int hour, int minute) {
		app.tap(id);
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The time is set on the dialog and OK is pressed, as a user would, so the page's own time
		// listener runs.
		dialog.updateTime(hour, minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Settle so the listener's toast and text are in place before the caller asserts.
		app.settle();
	}

	private static String times(AppDriver app) {
		return app.text("time0") + " " + app.text("time1") + " " + app.text("time2") + " " + app.text("time3");
	}
}
