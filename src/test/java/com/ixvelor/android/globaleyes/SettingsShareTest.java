package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.MainPage;
import unnamed.SettingsPage;

/** Share: the share dialog hands the app's text to the messaging app through ACTION_SEND. */
@RunWith(RobolectricTestRunner.class)
public class SettingsShareTest {

	@Test
	public void shareSendsTheTextThroughActionSend() {
		AppDriver app = new AppDriver().start();
		app.login("13800000001", "123456", false).waitFor(() -> app.page() instanceof MainPage);
		openSettings(app);

		app.tap("share");
		assertTrue(app.screen(), app.screen().contains("分享到"));
		app.tap("share_item4");
		assertEquals("暂不支持该功能", app.toast());
		assertNull(takeStartedElsewhere(app));

		installMessagingApp();
		app.view("share_item4").performClick();
		Intent sent = takeStartedElsewhere(app);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		assertEquals("com.android.mms", sent.getComponent().getPackageName());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("手机看店，随时查看店铺视频。"));
		app.settle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(app.page() instanceof SettingsPage);
	}

	/** A messaging app (another package) that takes ACTION_SEND of text. */
	private static void installMessagingApp() {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.name = "com.android.mms.ui.ComposeMessageActivity";
		info.activityInfo.packageName = "com.android.mms";
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = "com.android.mms";
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, info);
	}

	/** The activity start the app asked of the system for another app (which the driver cannot run). */
	private static Intent takeStartedElsewhere(AppDriver app) {
		ShadowActivity.IntentForResult started = shadowOf(app.top()).getNextStartedActivityForResult();
		return started == null ? null : started.intent;
	}

	/** Taps the home grid's settings cell. */
	private static void openSettings(AppDriver app) {
		GridView grid = (GridView) app.view("main_grid_view");
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (shows(grid.getChildAt(i), "设置")) {
				int position = grid.getFirstVisiblePosition() + i;
				grid.performItemClick(grid.getChildAt(i), position, grid.getItemIdAtPosition(position));
				app.settle();
				assertTrue(app.screen(), app.page() instanceof SettingsPage);
				return;
			}
		}
		throw new AssertionError("no settings cell on\n" + app.screen());
	}

	private static boolean shows(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
