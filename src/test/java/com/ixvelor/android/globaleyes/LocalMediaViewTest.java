package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.senab.photoview.PhotoView;
import unnamed.MediaSourcePage;
import unnamed.MobileMonitoringPage;
import unnamed.PlayPage;
import unnamed.ThumbnailPage;
import unnamed.UserSession;

/** Local media, view: a file opens in the zoomable pager with its "i/n" counter, delete and share; a recording's play button opens the player. */
@RunWith(RobolectricTestRunner.class)
public class LocalMediaViewTest {
	static final String USER = "13800000001";
	static final String LIVING_ROOM = "33010000000000000101";
	static final String GATE = "33010000000000000201";

	@Test
	public void viewPicturesCounterDeleteAndShare() throws Exception {
		File room = new File(UserSession.captureDir + "/" + USER + "/" + LIVING_ROOM);
		File gate = new File(UserSession.captureDir + "/" + USER + "/" + GATE);
		AppDriver app = openFolders(room, gate);

		app.tapItem("media_source_list", 0).waitFor(() -> app.page() instanceof ThumbnailPage && grid(app).getCount() == 3);
		// Grid item 1 is the newer picture, 240102, because files are listed newest first; the
		// counter reads 2/3.
		app.tapItem("thumbnail_grid", 1).waitFor(() -> app.page() instanceof PlayPage && app.screen().contains("2/3"));
		System.out.println(app.screen());
		app.screenshot("media-view");
		assertTrue(app.screen(), app.screen().contains("[返回] [客厅] [2/3] [删除]"));
		assertEquals(View.VISIBLE, app.view("share_view").getVisibility());
		ViewGroup pager = (ViewGroup) app.view("medial_view_page");
		// Every page of the pager is a zoomable PhotoView.
		assertTrue(pager.getChildCount() > 0);
		for (int i = 0; i < pager.getChildCount(); i++) {
			assertTrue(pager.getChildAt(i) instanceof PhotoView);
		}

		// share: no target installed, then one that takes the picture
		app.tap("share_media");
		// The first share target is not installed, so only a toast shows.
		app.tap("share_item1");
		assertEquals("您还没有安装微信客户端，不能分享哦", app.toast());
		// An app that takes an image/jpeg ACTION_SEND is registered so share_item3 has a receiver.
		AppDriver.installApp(new Intent(Intent.ACTION_SEND).setType("image/jpeg"), "com.sina.weibo",
				"com.sina.weibo.ComposerDispatchActivity");
		app.view("share_item3").performClick();
		// The started intent is captured instead of launched. Its stream is the file URI of the
		// picture on screen.
		Intent shared = app.takeStartedElsewhere();
		assertEquals(Intent.ACTION_SEND, shared.getAction());
		assertEquals("image/jpeg", shared.getType());
		assertEquals("com.sina.weibo", shared.getComponent().getPackageName());
		assertEquals(Uri.fromFile(new File(room, "240102_100000.jpg")), shared.getParcelableExtra(Intent.EXTRA_STREAM));
		app.settle();

		// delete the picture shown: the counter follows
		app.tap("common_title_right_txt");
		assertTrue(app.screen(), app.screen().contains("是否删除这张图片"));
		// After the delete the counter drops from 2/3 to 1/2.
		app.tap("ok").waitFor(() -> app.screen().contains("1/2"));
		assertEquals("删除成功！", app.toast());
		assertFalse(new File(room, "240102_100000.jpg").exists());
		assertTrue(new File(room, "240101_100000.jpg").exists());

		// the last file of a folder: the folder goes and the pages go back to the folder list
		app.back();
		app.back().waitFor(() -> app.page() instanceof MediaSourcePage && app.screen().contains("大门"));
		app.tapItem("media_source_list", 1).waitFor(() -> app.page() instanceof ThumbnailPage && grid(app).getCount() == 1);
		app.tapItem("thumbnail_grid", 0).waitFor(() -> app.page() instanceof PlayPage && app.screen().contains("1/1"));
		app.tap("common_title_right_txt");
		// Deleting the only file of the gate folder removes the folder and goes straight back to
		// the folder list.
		app.tap("ok").waitFor(() -> app.page() instanceof MediaSourcePage);
		assertFalse(gate.exists());
		// The living room count drops to one picture.
		assertTrue(app.screen(), app.screen().contains("[客厅] [1个视频  1张图片]"));
		assertFalse(app.screen(), app.screen().contains("大门"));
	}

	@Test
	public void recordingPlayButtonOpensPlayer() throws Exception {
		File room = new File(UserSession.captureDir + "/" + USER + "/" + LIVING_ROOM);
		File gate = new File(UserSession.captureDir + "/" + USER + "/" + GATE);
		AppDriver app = openFolders(room, gate);

		app.tapItem("media_source_list", 0).waitFor(() -> app.page() instanceof ThumbnailPage && grid(app).getCount() == 3);
		app.tapItem("thumbnail_grid", 0).waitFor(() -> app.page() instanceof PlayPage && app.screen().contains("1/3"));
		// Recordings have no share bar.
		assertEquals(View.GONE, app.view("share_view").getVisibility());
		// The play button opens the local player with the file's path and name as extras.
		app.tap("media_show_video_play").waitFor(() -> app.top() instanceof LocalMediaPlayActivity);
		String screen = app.screen();
		System.out.println(screen);
		app.screenshot("media-play");
		assertTrue(screen, screen.contains("240103_100000"));
		Intent opened = app.top().getIntent();
		assertEquals(new File(room, "240103_100000.mov").getPath(), opened.getStringExtra("local_media_play_path"));
		assertEquals("240103_100000.mov", opened.getStringExtra("local_media_play_filename"));

		// Leaving the player returns to the pager page it was opened from.
		app.back().waitFor(() -> app.top() instanceof MainFrontActivity);
		assertTrue(app.page() instanceof PlayPage);
	}

	/** Two snapshots and a recording of the living room, a snapshot of the gate; login, camera list once, then home cell 4. */
	private static AppDriver openFolders(File room, File gate) throws Exception {
		AppDriver.writePicture(new File(room, "240101_100000.jpg"));
		AppDriver.writePicture(new File(room, "240102_100000.jpg"));
		// The second argument is non-zero so the recording is kept, not dropped as empty.
		AppDriver.writeRecording(new File(room, "240103_100000.mov"), 120);
		AppDriver.writePicture(new File(gate, "240104_100000.jpg"));
		AppDriver app = new AppDriver().start();
		app.loginToHome(USER, "123456");
		app.tapItem("main_grid_view", 0).waitFor(() -> app.page() instanceof MobileMonitoringPage && app.screen().contains("大门"));
		app.backHome();
		return app.tapItem("main_grid_view", 3).waitFor(() -> app.page() instanceof MediaSourcePage && app.screen().contains("大门"));
	}

	private static GridView grid(AppDriver app) {
		return (GridView) app.view("thumbnail_grid");
	}
}
