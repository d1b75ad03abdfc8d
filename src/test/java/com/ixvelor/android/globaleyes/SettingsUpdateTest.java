package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ixvelor.android.globaleyes.page.UpdateApkService;

/** Check for a newer version from Settings, and the update offered at login. */
@RunWith(RobolectricTestRunner.class)
public class SettingsUpdateTest {

	/**
	 * Read when each test instance is created, before the test changes it. restoreVersion puts it
	 * back so other tests see the seed version.
	 */
	private final String seedVersion = AppDriver.server().currentVersion();

	@After
	public void restoreVersion() {
		AppDriver.server().setCurrentVersion(seedVersion);
	}

	@Test
	public void newestVersionSaysSo() {
		AppDriver app = new AppDriver().start();
		app.loginToHome("13800000001", "123456");
		app.openSettings();
		app.tap("check_new_version");
		assertTrue(app.server().requests().contains("checkVersion"));
		assertEquals("已经是最新版本", app.toast());
		assertFalse(app.screen().contains("升级提示"));
	}

	@Test
	public void newerVersionDownloadedAndHandedToInstaller() throws Exception {
		AppDriver app = new AppDriver().start();
		app.loginToHome("13800000001", "123456");
		app.openSettings();
		// Raised only after login, so the login itself offers no update and only the Settings
		// check finds it.
		AppDriver.server().setCurrentVersion("1.2.0");
		app.tap("check_new_version");
		assertTrue(app.screen(), app.screen().contains("升级提示"));
		assertTrue(app.screen().contains("/download/app.apk"));

		app.tap("confirm");
		app.waitFor(() -> "下载成功".equals(app.toast()));
		assertInstallerGetsThePackage(installerIntent());
	}

	@Test
	public void updateOfferedAtLoginDownloadedByTheServiceAndInstalled() throws Exception {
		// Raised before the start, so the login already finds the newer version.
		AppDriver.server().setCurrentVersion("1.2.0");
		AppDriver app = new AppDriver().start();
		app.loginToHome("13800000001", "123456");
		assertTrue(app.screen(), app.screen().contains("升级提示"));
		app.tap("confirm");

		Intent start = null;
		// Drains every recorded service start and keeps the last one for UpdateApkService. If
		// there is none, start stays null and the next line throws.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			if (i.getComponent() != null && i.getComponent().getClassName().equals(UpdateApkService.class.getName())) {
				start = i;
			}
		}
		assertTrue(start.getStringExtra("UPDATE_URL").endsWith("/download/app.apk"));
		// A started service is only recorded here, so the test builds it and delivers the start
		// command itself.
		Robolectric.buildService(UpdateApkService.class, start).create().startCommand(0, 1);
		// A one-element array, so the lambda can hand the intent it found back to the test.
		Intent[] install = new Intent[1];
		app.waitFor(() -> (install[0] = installerIntent()) != null);
		assertInstallerGetsThePackage(install[0]);
	}

	/** The phone has a memory card with room (the downloads go there). */
	@Before
	public void memoryCard() {
		// Downloads are written to the memory card, so every test needs one with room.
		AppDriver.insertMemoryCard();
	}

	/** The package file given to the installer is the whole package the platform serves (1.2.0). */
	private static void assertInstallerGetsThePackage(Intent install) throws Exception {
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The intent's data is expected to be a local file path that ZipFile can open.
		try (ZipFile apk = new ZipFile(install.getData().getPath())) {
			ZipEntry entry = apk.getEntry("version.txt");
			try (InputStream in = apk.getInputStream(entry)) {
				assertEquals("update package 1.2.0\n", new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		}
	}

	/** The latest ACTION_VIEW the app asked the system to start (the installer is another app). */
	private static Intent installerIntent() {
		Intent found = null;
		// Drains the whole queue of started activities but keeps the first ACTION_VIEW. A later
		// call returns null unless a new one has been started.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			if (Intent.ACTION_VIEW.equals(i.getAction()) && found == null) {
				found = i;
			}
		}
		return found;
	}
}
