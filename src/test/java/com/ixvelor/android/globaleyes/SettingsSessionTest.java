package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppState;
import unnamed.LoginPage;
import unnamed.MainPage;
import unnamed.ServerSettings;
import unnamed.UserSession;

/** The settings kept in the session (PTZ speed, flow protection) and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSessionTest {

	@Test
	public void ptzSpeedAndFlowProtectKeptInSession() {
		AppDriver app = new AppDriver().start();
		app.loginToHome("13800000001", "123456");
		app.openSettings();
		UserSession session = UserSession.getInstance(app.top());
		// Flow protection is toggled from its starting value and back again, so the test works
		// whatever the default is and leaves it as it found it.
		boolean protect = session.isFlowProtectEnabled();

		// A drag to a fifth of the bar's width is expected to set speed "2". Reopening Settings
		// must restore the bar to progress 14 with the label "2".
		drag((SeekBar) app.view("cloud_seek_bar"), 0.2f);
		app.settle();
		assertEquals("2", session.getCloudSpeed());
		app.tap("flow_statistics_protect_img");
		assertEquals(!protect, session.isFlowProtectEnabled());

		app.back();
		app.openSettings();
		assertEquals("2", ((TextView) app.view("cloud_value_text")).getText().toString());
		assertEquals(14, ((SeekBar) app.view("cloud_seek_bar")).getProgress());
		app.tap("flow_statistics_protect_img");
		assertEquals(protect, session.isFlowProtectEnabled());
	}

	/**
	 * Log out ends in AppContext.exitApp(), which finishes every activity and then calls
	 * System.exit(0). The test stops the process exit there (it would end the test JVM), checks the
	 * session it leaves, and starts the app again from its icon.
	 */
	@Test
	public void logoutClearsSessionAndNextStartShowsLogin() {
		AppDriver app = new AppDriver().start();
		app.login("13800000001", "123456", true).waitFor(() -> app.page() instanceof MainPage);
		app.openSettings();
		app.tap("settings_page_logout");
		assertTrue(app.screen(), app.screen().contains("您确定要退出当前帐号吗？"));
		app.tap("cancel");
		// Cancelling the dialog must keep the user logged in.
		assertEquals("13800000001", ServerSettings.userName);

		app.tap("settings_page_logout");
		// Kept so it can be put back in the finally block. Otherwise later tests would still have
		// their exits trapped.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new ExitTrap());
		try {
			// The Exit thrown by checkExit unwinds out of this click. That happens only once the
			// app has reached System.exit.
			app.view("ok").performClick();
			fail("log out did not end the app");
		} catch (ExitTrap.Exit expected) {
			// the app asked to end its process here
		} finally {
			System.setSecurityManager(before);
		}
		// Lets any work still queued by the finishing activities run before the state is checked.
		app.settle();
		assertFalse(app.running());
		assertNull(ServerSettings.userName);
		assertNull(ServerSettings.password);
		assertFalse(AppState.loggedIn);

		// Only requests sent after the restart are checked: a logged-out start must not log in by
		// itself.
		int sent = app.server().requests().size();
		app.restart();
		assertTrue(app.screen(), app.page() instanceof LoginPage);
		assertFalse(app.server().requests().subList(sent, app.server().requests().size()).contains("login"));
	}

	/**
	 * Throws on any exit request. Every other permission check passes, including putting the old
	 * manager back.
	 */
	private static final class ExitTrap extends SecurityManager {
		static final class Exit extends SecurityException {
		}

		@Override
		public void checkExit(int status) {
			throw new Exit();
		}

		@Override
		public void checkPermission(Permission permission) {
		}
	}

	/** Drags the seek bar's thumb to the given fraction of its width, as a finger does. */
	private static void drag(SeekBar bar, float fraction) {
		// Down, move and up all share one down time and one point, so the bar reads them as one
		// drag that ends at x.
		long time = SystemClock.uptimeMillis();
		// x is relative to the bar. Before layout the width is 0 and the drag lands at the left
		// end.
		float x = bar.getWidth() * fraction;
		float y = bar.getHeight() / 2f;
		bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, x, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x, y, 0));
	}
}
