/*
 * Writes pictures and recordings straight into the capture and download folders before the app
 * starts, then checks how the local media page groups them. The camera list is opened once first
 * so folder names can be shown for known cameras, while an unlisted id shows as itself. The
 * capture, download and alarm tabs are each checked against the files written, a round trip into a
 * downloaded folder must keep the download tab, and edit mode then deletes one folder from both
 * disk and screen.
 */
package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.MediaSourcePage;
import unnamed.MobileMonitoringPage;
import unnamed.ThumbnailPage;
import unnamed.UserSession;

/** Local media, folders: home cell 4 lists the user's camera folders by name and count; edit mode deletes one. */
@RunWith(RobolectricTestRunner.class)
public class LocalMediaFoldersTest {
	static final String USER = "13800000001";
	static final String LIVING_ROOM = "33010000000000000101";
	static final String GATE = "33010000000000000201";
	static final String UNKNOWN = "33010000000000000777";

	@Test
	public void foldersListNamesCountsAndDelete() throws Exception {
		// Captures sit under the capture directory in a folder per user, then per camera id.
		File room = new File(UserSession.captureDir + "/" + USER + "/" + LIVING_ROOM);
		File gate = new File(UserSession.captureDir + "/" + USER + "/" + GATE);
		AppDriver.writePicture(new File(room, "240101_100000.jpg"));
		AppDriver.writePicture(new File(room, "240102_100000.jpg"));
		AppDriver.writeRecording(new File(room, "240103_100000.mov"), 3);
		AppDriver.writePicture(new File(gate, "240104_100000.jpg"));
		// Only the gate has a download, so the download tab must list the gate alone.
		AppDriver.writePicture(new File(UserSession.downloadDir + "/" + USER + "/" + GATE, "240106_100000.jpg"));
		// a camera the local cache does not know shows under its id
		AppDriver.writePicture(new File(UserSession.captureDir + "/" + USER + "/" + UNKNOWN, "240105_100000.jpg"));

		AppDriver app = new AppDriver().start();
		app.loginToHome(USER, "123456");
		// the camera list, loaded once, fills the local cache the folder names come from
		app.tapItem("main_grid_view", 0).waitFor(() -> app.page() instanceof MobileMonitoringPage && app.screen().contains("大门"));
		app.backHome();
		// Cell index 3 is the fourth home cell; the wait ends once the gate's folder row is drawn.
		app.tapItem("main_grid_view", 3).waitFor(() -> app.page() instanceof MediaSourcePage && app.screen().contains("大门"));
		String screen = app.screen();
		// The printed screen text and the screenshot help when an assertion below fails.
		System.out.println(screen);
		app.screenshot("media-folders");
		assertTrue(screen, screen.contains("[抓拍 *]"));
		// The living room holds two .jpg files and one .mov, counted apart; the gate's downloaded
		// picture does not add to its capture count.
		assertTrue(screen, screen.contains("[客厅] [1个视频  2张图片]"));
		assertTrue(screen, screen.contains("[大门] [1张图片]"));
		assertTrue(screen, screen.contains("[" + UNKNOWN + "] [1张图片]"));

		app.tap("media_source_dowload_rb");
		assertTrue(app.screen(), app.screen().contains("[大门] [1张图片]"));
		assertFalse(app.screen(), app.screen().contains("客厅"));
		// back from a downloaded folder, the download tab still lists the downloads
		app.tapItem("media_source_list", 0).waitFor(() -> app.page() instanceof ThumbnailPage);
		app.back().waitFor(() -> app.page() instanceof MediaSourcePage);
		assertTrue(app.screen(), app.screen().contains("[大门] [1张图片]"));
		assertFalse(app.screen(), app.screen().contains("客厅"));
		// Nothing was written for alarms, so this tab shows neither camera.
		app.tap("media_source_alarm_rb");
		assertFalse(app.screen(), app.screen().contains("大门"));
		assertFalse(app.screen(), app.screen().contains("客厅"));
		app.tap("media_source_cut_rb");
		assertTrue(app.screen(), app.screen().contains("客厅"));

		// The title's right text turns on edit mode, which gives each row a delete button.
		app.tap("common_title_right_txt");
		ListView list = (ListView) app.view("media_source_list");
		// Child 1 is the gate's row, as the checks after the deletion bear out.
		list.getChildAt(1).findViewById(R.id.media_source_delete_txt).performClick();
		app.settle();
		assertTrue(app.screen(), app.screen().contains("是否删除这个媒体资源"));
		app.tap("ok");
		assertEquals("删除成功！", app.toast());
		// Deleting removes the whole camera folder from disk and leaves the other folders in
		// place.
		assertFalse(gate.exists());
		assertTrue(room.exists());
		assertFalse(app.screen(), app.screen().contains("大门"));
		assertTrue(app.screen(), app.screen().contains("客厅"));
	}
}
