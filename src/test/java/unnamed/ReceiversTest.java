package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.ixvelor.android.globaleyes.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The receivers the manifest and the service register: a network change and a screen event reach their code. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

	@Test
	public void networkChangeReachesConnectReceiver() {
		AppDriver app = new AppDriver().start();
		// The bridge must be connected before the first broadcast, or the connectivity checks
		// below would not be testing the receiver.
		assertTrue("the service bridge is connected", AppState.connected);

		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		app.settle();
		assertTrue(ConnectionManager.connected);
		// The same broadcast is sent twice; only this offline() call between them changes what the
		// receiver records.
		app.offline();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		app.settle();
		assertFalse(ConnectionManager.connected);
	}

	@Test
	public void screenEventsReachScreenReceiver() {
		AppDriver app = new AppDriver().start();
		// The scheduler is read once, so both checks look at the same instance.
		TaskScheduler scheduler = app.service().taskExecutor;
		// Screen off is sent first, so the later true can only come from ACTION_SCREEN_ON and not
		// from the state at start.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		app.settle();
		assertFalse(scheduler.screenOn);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		app.settle();
		assertTrue(scheduler.screenOn);
	}
}
