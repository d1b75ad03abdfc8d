/*
 * Keeps a static registry of activities and ends the app. addActivity records each activity
 * through a weak reference after pruning cleared entries, and exitApp finishes every activity
 * still reachable before exiting the process.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class AppContext extends Application {
	public static AppContext instance;
	/**
	 * Holds only WeakReference entries; an entry whose activity was collected returns null from
	 * get and is skipped or pruned.
	 */
	private static ArrayList activities = new ArrayList();

	private AppContext() {
	}

	public static AppContext getInstance() {
		if (instance == null) {
			instance = new AppContext();
		}
		return instance;
	}

	public static void addActivity(Activity activity) {
		// Entries are removed through the iterator, so the list can shrink while it is being
		// walked.
		Iterator iterator = activities.iterator();
		while (iterator.hasNext()) {
			if (((WeakReference) iterator.next()).get() == null) {
				iterator.remove();
			}
		}
		activities.add(new WeakReference(activity));
	}

	/**
	 * Finishes each activity and then kills the process; the list holds only weak references, so
	 * finished activities can be collected.
	 */
	public static void exitApp() {
		Iterator iterator = activities.iterator();
		while (iterator.hasNext()) {
			Activity activity = (Activity) ((WeakReference) iterator.next()).get();
			if (activity != null) {
				activity.finish();
			}
		}
		System.exit(0);
	}
}
