package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.MainPage;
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
		File room = new File(UserSession.captureDir + "/" + USER + "/" + LIVING_ROOM);
		picture(new File(room, "240101_100000.jpg"));
		picture(new File(room, "240102_100000.jpg"));
		recording(new File(room, "240103_100000.mov"), 3);
		recording(new File(room, "240104_100000.mov"), 0);

		AppDriver app = new AppDriver().start();
		app.login(USER, "123456", false).waitFor(() -> app.page() instanceof MainPage);
		cell(app, 0).waitFor(() -> app.page() instanceof MobileMonitoringPage && app.screen().contains("客厅"));
		home(app);
		cell(app, 3).waitFor(() -> app.page() instanceof MediaSourcePage && app.screen().contains("客厅"));
		item(app, "media_source_list", 0).waitFor(() -> app.page() instanceof ThumbnailPage && grid(app).getCount() == 3);
		System.out.println(app.screen());
		app.screenshot("media-files");

		// the empty recording was deleted; the other one got its thumbnail from the player stand-in
		assertFalse(new File(room, "240104_100000.mov").exists());
		assertTrue(new File(room, "240103_100000").length() > 0);
		assertTrue(app.screen(), app.screen().contains("[返回] [客厅] [管理]"));
		GridView grid = grid(app);
		String[] names = { "240103_100000.mov", "240102_100000.jpg", "240101_100000.jpg" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((MediaItem) grid.getAdapter().getItem(i)).fileName);
			ImageView image = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnai_item_image);
			assertNotNull(names[i], ((BitmapDrawable) image.getDrawable()).getBitmap());
			assertEquals(i == 0 ? View.VISIBLE : View.GONE, grid.getChildAt(i).findViewById(R.id.thumbnai_item_video_play_img).getVisibility());
		}

		app.tap("common_title_right_txt");
		assertTrue(app.screen(), app.screen().contains("[已选择0个]"));
		item(app, "thumbnail_grid", 0);
		item(app, "thumbnail_grid", 2);
		assertTrue(app.screen(), app.screen().contains("[已选择2个]"));
		app.tap("thumbnail_bottom_delete_txt");
		assertTrue(app.screen(), app.screen().contains("是否删除选中的媒体资源"));
		app.tap("ok").waitFor(() -> app.page() instanceof MediaSourcePage);
		assertEquals("删除成功！", app.toast());
		assertFalse(new File(room, "240103_100000.mov").exists());
		assertFalse(new File(room, "240101_100000.jpg").exists());
		assertTrue(new File(room, "240102_100000.jpg").exists());
		assertTrue(app.screen(), app.screen().contains("[客厅] [1张图片]"));
	}

	private static GridView grid(AppDriver app) {
		return (GridView) app.view("thumbnail_grid");
	}

	private static AppDriver item(AppDriver app, String list, int position) {
		AdapterView<?> view = (AdapterView<?>) app.view(list);
		view.performItemClick(view.getChildAt(position), position, position);
		return app.settle();
	}

	/** Goes back until the home page shows (the camera list asks for a second back press). */
	private static AppDriver home(AppDriver app) {
		for (int i = 0; i < 3 && !(app.page() instanceof MainPage); i++) {
			app.back();
		}
		assertTrue(app.screen(), app.page() instanceof MainPage);
		return app;
	}

	private static AppDriver cell(AppDriver app, int position) {
		AdapterView<?> grid = (AdapterView<?>) app.view("main_grid_view");
		grid.performItemClick(grid.getChildAt(position), position, position);
		return app.settle();
	}

	private static void picture(File file) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/** A recording as the player stand-in writes it: its length follows its size (20480 bytes a second). */
	private static void recording(File file, int seconds) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[20480 * seconds]);
		}
	}
}
