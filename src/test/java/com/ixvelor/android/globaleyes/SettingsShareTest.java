package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.SettingsPage;

/** Share: the share dialog hands the app's text to the messaging app through ACTION_SEND. */
@RunWith(RobolectricTestRunner.class)
public class SettingsShareTest {

	@Test
	public void shareSendsTheTextThroughActionSend() {
		AppDriver app = new AppDriver().start();
		app.loginToHome("13800000001", "123456");
		app.openSettings();

		app.tap("share");
		assertTrue(app.screen(), app.screen().contains("分享到"));
		// With no app that takes ACTION_SEND, the item only shows a toast and nothing is started
		// outside the app.
		app.tap("share_item4");
		assertEquals("暂不支持该功能", app.toast());
		assertNull(app.takeStartedElsewhere());

		// a messaging app (another package) that takes ACTION_SEND of text
		AppDriver.installApp(new Intent(Intent.ACTION_SEND).setType("text/plain"), "com.android.mms",
				"com.android.mms.ui.ComposeMessageActivity");
		// The share dialog stayed open after the refusal, so the same item is clicked again.
		app.view("share_item4").performClick();
		Intent sent = app.takeStartedElsewhere();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		assertEquals("com.android.mms", sent.getComponent().getPackageName());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("手机看店，随时查看店铺视频。"));
		app.settle();
		// Handing the text over must also close the share dialog.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(app.page() instanceof SettingsPage);
	}
}
