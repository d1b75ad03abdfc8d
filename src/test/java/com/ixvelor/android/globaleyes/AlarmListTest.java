package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AlarmListPage;
import unnamed.PlayPage;
import unnamed.ServerSettings;
import unnamed.UserSession;

/**
 * Alarm list: the living-room camera's alarms of the last day come in two pages (the footer loads
 * the second, then goes); a row's picture button shows its pictures, its video button plays the
 * alarm video, which is saved to the user's download folder.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {

	@Test
	public void alarmList() {
		// Inserted before the app starts so the video download finds a mounted card with room.
		AppDriver.insertMemoryCard();
		AppDriver app = new AppDriver().start();
		app.loginToHome("13800000001", "123456");
		app.tapItem("报警查询");
		app.waitFor(() -> "客厅".equals(((TextView) app.view("device_name_query_alarm")).getText().toString()));
		app.tap("alarm_quary");
		app.waitFor(() -> app.page() instanceof AlarmListPage);

		// first page: ten rows (time, type, picture count) and the footer
		ListView list = (ListView) app.view("alarm_listView");
		// The adapter count includes the footer, so 11 minus 1 leaves the ten alarm rows.
		assertEquals(10, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals(1, list.getFooterViewsCount());
		String screen = app.screen();
		assertTrue(screen, screen.contains("红外告警") && screen.contains("报警输入") && screen.contains("门磁告警"));
		// view returns the first match, which is the newest row's count.
		assertEquals("2", ((TextView) app.view("image_count")).getText().toString());

		// the footer loads the rest; with no more to come it goes
		list.setSelection(list.getAdapter().getCount() - 1);
		app.settle();
		app.tap("footer_layout");
		app.waitFor(() -> list.getFooterViewsCount() == 0);
		// No footer remains, so all 12 are alarm rows: 10 from the first page and 2 from the
		// second.
		assertEquals(12, list.getAdapter().getCount());

		// the newest alarm's two pictures
		list.setSelection(0);
		app.settle();
		app.tap("alarm_image");
		app.waitFor(() -> app.page() instanceof PlayPage);
		// The first of the alarm's two pictures.
		assertTrue(app.screen(), app.screen().contains("[1/2]"));
		app.back();
		assertTrue(app.page() instanceof AlarmListPage);

		// its video: played, then saved
		app.tap("alarm_video");
		assertEquals(OnlineMediaPlayActivity.class, app.top().getClass());
		app.waitFor(() -> app.view("common_title_right_txt").isClickable());
		app.tap("common_title_right_txt");
		app.waitFor(() -> "下载完成".equals(app.toast()));
		File saved = new File(UserSession.basePath + "/" + ServerSettings.userName + "/33010000000000000101/A1001.mp4");
		assertTrue(saved.getPath(), saved.length() > 0);
		app.tap("common_title_left_txt");
		assertFalse(app.top() instanceof OnlineMediaPlayActivity);
		assertTrue(app.page() instanceof AlarmListPage);
	}
}
