package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.HelpPage;
import unnamed.SettingsPage;

/** Help: the help pictures page, and the online help page that the platform serves. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHelpTest {

	@Test
	public void helpShowsTheHelpPictures() {
		AppDriver app = new AppDriver().start();
		app.loginToHome("13800000001", "123456");
		app.openSettings();
		app.tap("help");
		assertTrue(app.screen(), app.page() instanceof HelpPage);
		ViewPager pager = (ViewPager) app.view("settings_page_help_img");
		// The pager is expected to hold exactly four help pictures.
		assertEquals(4, pager.getAdapter().getCount());
		for (int page = 0; page < 4; page++) {
			// Switching without animation puts the page in place after a single settle().
			pager.setCurrentItem(page, false);
			app.settle();
			// Checked first because a null would match any ImageView that has no picture, and
			// showsImage would pass.
			assertNotNull(HelpPage.helpImages.get(page));
			assertTrue("page " + page, showsImage(pager, HelpPage.helpImages.get(page)));
		}
		app.back();
		assertTrue(app.page() instanceof SettingsPage);
	}

	@Test
	public void onlineHelpLoadsThePlatformsHelpPage() throws Exception {
		AppDriver app = new AppDriver().start();
		app.loginToHome("13800000001", "123456");
		app.openSettings();
		app.tap("help_online");
		assertEquals(OnlineHelpActivity.class, app.top().getClass());
		String url = shadowOf((WebView) app.view("help_webView")).getLastLoadedUrl();
		// The help page sits beside the SOAP endpoint: ".../services/McuService" becomes
		// ".../download/help.html".
		assertEquals(AppDriver.server().serviceUrl().replace("/services/McuService", "/download/help.html"), url);
		// Fetches the same URL directly to prove the server really serves the page the WebView was
		// given.
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, connection.getResponseCode());
		try (InputStream in = connection.getInputStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>在线帮助</h1>"));
		}

		// The left title button closes the online help and goes back to Settings inside the home
		// activity.
		app.tap("common_title_left_txt");
		assertEquals(MainFrontActivity.class, app.top().getClass());
		assertTrue(app.page() instanceof SettingsPage);
	}

	/**
	 * The pager keeps neighbouring pages as children too, so every child is searched. Pictures are
	 * compared by identity, not by content.
	 */
	private static boolean showsImage(ViewGroup pager, Object drawable) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			ImageView image = (ImageView) pager.getChildAt(i).findViewById(R.id.pre_acceptance_img_item);
			if (image != null && image.getDrawable() == drawable) {
				return true;
			}
		}
		return false;
	}
}
