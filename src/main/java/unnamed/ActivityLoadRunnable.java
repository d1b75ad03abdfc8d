package unnamed;

import com.ixvelor.android.globaleyes.TrafficBaseActivity;

/**
 * Runs the group list request and sends its result back to the activity.
 */
public final class ActivityLoadRunnable implements Runnable {
	final TrafficBaseActivity activity;

	public ActivityLoadRunnable(TrafficBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		TrafficBaseActivity.getServiceManager(this.activity).refreshSync(new ActivityLoadCallback(this));
	}
}
