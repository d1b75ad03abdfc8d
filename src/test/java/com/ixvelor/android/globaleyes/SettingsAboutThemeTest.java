package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.LoginPage;
import unnamed.MainPage;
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
		app.login("13800000001", "123456", false).waitFor(() -> app.page() instanceof MainPage);
		openSettings(app);
		app.tap("about");
		String screen = app.screen();
		assertTrue(screen, screen.contains("dialog: [" + app.top().getString(R.string.app_name) + "] [V 1.0.0]"));
	}

	@Test
	public void skinChosenThenBackToDefault() {
		PackageInfo skin = new PackageInfo();
		skin.packageName = SKIN;
		skin.applicationInfo = new ApplicationInfo();
		skin.applicationInfo.packageName = SKIN;
		skin.applicationInfo.nonLocalizedLabel = "蓝色";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(skin);

		AppDriver app = new AppDriver().start();
		app.login("13800000001", "123456", false).waitFor(() -> app.page() instanceof MainPage);
		openSettings(app);
		app.tap("change_theme");
		assertTrue(app.page() instanceof ThemePage);
		assertTrue(app.screen(), app.screen().contains("[默认] [蓝色]"));
		choose(app, "蓝色");
		assertEquals(SKIN, UserSession.getInstance(app.top()).getPluginPackage());
		assertEquals(SKIN, skinOf(app));
		assertTrue(app.screen(), app.page() instanceof LoginPage);

		app.login("13800000001", "123456", false).waitFor(() -> app.page() instanceof MainPage);
		openSettings(app);
		app.tap("change_theme");
		choose(app, "默认");
		assertEquals(app.top().getPackageName(), UserSession.getInstance(app.top()).getPluginPackage());
		assertEquals(app.top().getPackageName(), skinOf(app));
		assertTrue(app.screen(), app.page() instanceof LoginPage);
		app.login("13800000001", "123456", false).waitFor(() -> app.page() instanceof MainPage);
	}

	/** The package the restarted page host takes its skin from. */
	private static String skinOf(AppDriver app) {
		return ((BaseBusinessActivity) app.top()).changeTheme.getPluginContext().getPackageName();
	}

	/** Taps the skin with the given name; the app restarts with it. */
	private static void choose(AppDriver app, String name) {
		GridView grid = (GridView) app.view("theme_list");
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (shows(grid.getChildAt(i), name)) {
				grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
				app.waitFor(() -> app.page() instanceof LoginPage);
				return;
			}
		}
		throw new AssertionError("no skin " + name + " on\n" + app.screen());
	}

	/** Opens the camera list from the home grid, then Settings from its "●●●". */
	private static void openSettings(AppDriver app) {
		GridView grid = (GridView) app.view("main_grid_view");
		grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
		app.waitFor(() -> app.page() instanceof MobileMonitoringPage);
		assertEquals("●●●", ((TextView) app.view("common_title_right_txt")).getText().toString());
		app.tap("common_title_right_txt");
		assertTrue(app.screen(), app.page() instanceof SettingsPage);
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
