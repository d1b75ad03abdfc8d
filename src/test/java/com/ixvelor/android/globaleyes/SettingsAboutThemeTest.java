package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.LoginPage;
import unnamed.MobileMonitoringPage;
import unnamed.SettingsPage;
import unnamed.ThemePage;
import unnamed.UserSession;

/** About (name and version) and skins, with Settings opened from the camera list's "●●●". */
@RunWith(RobolectricTestRunner.class)
public class SettingsAboutThemeTest {

	private static final String SKIN = "com.hzdracom.skin.blue";

	@Test
	public void aboutShowsNameAndVersion() {
		AppDriver app = new AppDriver().start();
		app.loginToHome("13800000001", "123456");
		openSettings(app);
		app.tap("about");
		String screen = app.screen();
		assertTrue(screen, screen.contains("dialog: [" + app.top().getString(R.string.app_name) + "] [V 1.0.0]"));
	}

	@Test
	public void skinChosenThenBackToDefault() {
		// A fake skin package, installed before the app starts, so the theme page lists it next to
		// "默认" under its label.
		PackageInfo skin = new PackageInfo();
		skin.packageName = SKIN;
		skin.applicationInfo = new ApplicationInfo();
		skin.applicationInfo.packageName = SKIN;
		skin.applicationInfo.nonLocalizedLabel = "蓝色";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(skin);

		AppDriver app = new AppDriver().start();
		app.loginToHome("13800000001", "123456");
		openSettings(app);
		app.tap("change_theme");
		assertTrue(app.page() instanceof ThemePage);
		assertTrue(app.screen(), app.screen().contains("[默认] [蓝色]"));
		// Choosing a skin restarts the app at the login page. Both the session and the restarted
		// page host must then name the skin's package.
		choose(app, "蓝色");
		assertEquals(SKIN, UserSession.getInstance(app.top()).getPluginPackage());
		assertEquals(SKIN, skinOf(app));
		assertTrue(app.screen(), app.page() instanceof LoginPage);

		app.loginToHome("13800000001", "123456");
		openSettings(app);
		app.tap("change_theme");
		choose(app, "默认");
		// "默认" stands for the app's own package, not an empty value.
		assertEquals(app.top().getPackageName(), UserSession.getInstance(app.top()).getPluginPackage());
		assertEquals(app.top().getPackageName(), skinOf(app));
		assertTrue(app.screen(), app.page() instanceof LoginPage);
		// Logging in once more shows the app still works after switching back to its own skin.
		app.loginToHome("13800000001", "123456");
	}

	/** The package the restarted page host takes its skin from. */
	private static String skinOf(AppDriver app) {
		// Only valid while the top activity is a BaseBusinessActivity; any other page fails here
		// with a ClassCastException.
		return ((BaseBusinessActivity) app.top()).changeTheme.getPluginContext().getPackageName();
	}

	/** Taps the skin with the given name; the app restarts with it. */
	private static void choose(AppDriver app, String name) {
		GridView grid = (GridView) app.view("theme_list");
		// Only the items laid out on screen are searched, and i is used as the adapter position. A
		// skin scrolled out of view is reported as missing.
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (AppDriver.shows(grid.getChildAt(i), name)) {
				grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
				app.waitFor(() -> app.page() instanceof LoginPage);
				return;
			}
		}
		throw new AssertionError("no skin " + name + " on\n" + app.screen());
	}

	/** Opens the camera list from the home grid, then Settings from its "●●●". */
	private static void openSettings(AppDriver app) {
		app.tapItem("main_grid_view", 0).waitFor(() -> app.page() instanceof MobileMonitoringPage);
		// The right title button must read "●●●" here; Settings is opened from it.
		assertEquals("●●●", app.text("common_title_right_txt"));
		app.tap("common_title_right_txt");
		assertTrue(app.screen(), app.page() instanceof SettingsPage);
	}
}
