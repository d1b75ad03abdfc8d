package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.MediaItem;
import unnamed.MediaSourcePage;
import unnamed.MobileMonitoringPage;
import unnamed.ThumbnailPage;
import unnamed.UserSession;

/** Local media, files: a camera folder opens its files newest first with thumbnails; "管理" deletes the selected ones. */
@RunWith(RobolectricTestRunner.class)
public class LocalMediaFilesTest {
	static final String USER = "13800000001";
	static final String LIVING_ROOM = "33010000000000000101";

	@Test
	public void filesNewestFirstWithThumbnailsAndSelectDelete() throws Exception {
		// Names are date_time, so name order is age order. The last argument of writeRecording is
		// 3 for one recording and 0 for the other, and the 0 one is treated as empty.
		File room = new File(UserSession.captureDir + "/" + USER + "/" + LIVING_ROOM);
		AppDriver.writePicture(new File(room, "240101_100000.jpg"));
		AppDriver.writePicture(new File(room, "240102_100000.jpg"));
		AppDriver.writeRecording(new File(room, "240103_100000.mov"), 3);
		AppDriver.writeRecording(new File(room, "240104_100000.mov"), 0);

		AppDriver app = new AppDriver().start();
		app.loginToHome(USER, "123456");
		// The camera list is loaded once so the folder shows the name 客厅 instead of the camera id.
		app.tapItem("main_grid_view", 0).waitFor(() -> app.page() instanceof MobileMonitoringPage && app.screen().contains("客厅"));
		app.backHome();
		// Home cell 3 is local media.
		app.tapItem("main_grid_view", 3).waitFor(() -> app.page() instanceof MediaSourcePage && app.screen().contains("客厅"));
		// Three, not four: the empty recording is dropped when the folder opens.
		app.tapItem("media_source_list", 0).waitFor(() -> app.page() instanceof ThumbnailPage && grid(app).getCount() == 3);
		System.out.println(app.screen());
		app.screenshot("media-files");

		// the empty recording was deleted; the other one got its thumbnail from the player stand-in
		assertFalse(new File(room, "240104_100000.mov").exists());
		// The recording's thumbnail sits next to it, named without the extension.
		assertTrue(new File(room, "240103_100000").length() > 0);
		assertTrue(app.screen(), app.screen().contains("[返回] [客厅] [管理]"));
		GridView grid = grid(app);
		// Newest first: the recording, then the two pictures.
		String[] names = { "240103_100000.mov", "240102_100000.jpg", "240101_100000.jpg" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((MediaItem) grid.getAdapter().getItem(i)).fileName);
			ImageView image = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnai_item_image);
			assertNotNull(names[i], ((BitmapDrawable) image.getDrawable()).getBitmap());
			// Only the recording gets the play icon.
			assertEquals(i == 0 ? View.VISIBLE : View.GONE, grid.getChildAt(i).findViewById(R.id.thumbnai_item_video_play_img).getVisibility());
		}

		app.tap("common_title_right_txt");
		assertTrue(app.screen(), app.screen().contains("[已选择0个]"));
		// Positions 0 and 2 are the recording and the oldest picture.
		app.tapItem("thumbnail_grid", 0);
		app.tapItem("thumbnail_grid", 2);
		assertTrue(app.screen(), app.screen().contains("[已选择2个]"));
		app.tap("thumbnail_bottom_delete_txt");
		assertTrue(app.screen(), app.screen().contains("是否删除选中的媒体资源"));
		app.tap("ok").waitFor(() -> app.page() instanceof MediaSourcePage);
		assertEquals("删除成功！", app.toast());
		assertFalse(new File(room, "240103_100000.mov").exists());
		assertFalse(new File(room, "240101_100000.jpg").exists());
		assertTrue(new File(room, "240102_100000.jpg").exists());
		// The folder list now counts only the picture that is left.
		assertTrue(app.screen(), app.screen().contains("[客厅] [1张图片]"));
	}

	private static GridView grid(AppDriver app) {
		return (GridView) app.view("thumbnail_grid");
	}
}
