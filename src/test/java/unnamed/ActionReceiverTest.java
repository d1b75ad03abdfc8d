package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.ixvelor.android.globaleyes.AppDriver;
import com.ixvelor.android.globaleyes.BaseBusinessActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A command the page host sends through the bridge reaches the service's ActionReceiver, which answers. */
@RunWith(RobolectricTestRunner.class)
public class ActionReceiverTest {

	@Test
	public void serviceAnswersTheBridgesHello() {
		AppDriver app = new AppDriver().start();
		((BaseBusinessActivity) app.top()).sendCMD(-1, null);
		// Waits for broadcasts carrying both command -2 and command -1, in either order.
		app.waitFor(() -> answered(-2) && answered(-1));
	}

	/** Whether the service broadcast the command to its clients. */
	private static boolean answered(int cmd) {
		// Robolectric keeps every broadcast this application has sent, so one sent before the
		// check still counts.
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			// Only intents whose action contains ".service.ui.action." are read; any other intent,
			// or one without a "bundle" list, is skipped.
			ArrayList<Bundle> bundles = intent.getAction() != null && intent.getAction().contains(".service.ui.action.")
					? intent.<Bundle>getParcelableArrayListExtra("bundle") : null;
			if (bundles != null) {
				for (Bundle bundle : bundles) {
					// A bundle with no "cmd" reads as -9999, so it matches neither -1 nor -2.
					if (bundle.getInt("cmd", -9999) == cmd) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
