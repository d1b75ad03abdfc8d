package unnamed;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Keeps every registered Activity so exitApp can finish them all.
 */
public final class AppContext extends Application {
	public static AppContext instance;
	private static ArrayList activities = new ArrayList();

	private AppContext() {
	}

	/**
	 * Creates an instance through the private constructor when none exists; that object is not the
	 * Application the system created.
	 */
	public static AppContext getInstance() {
		if (instance == null) {
			instance = new AppContext();
		}
		return instance;
	}

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * Finishes each activity and then kills the process; the list is never cleared, so finished
	 * activities stay in it.
	 */
	public static void exitApp() {
		Iterator iterator = activities.iterator();
		while (iterator.hasNext()) {
			((Activity) iterator.next()).finish();
		}
		System.exit(0);
	}
}
