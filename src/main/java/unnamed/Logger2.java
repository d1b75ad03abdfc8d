package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Static log facade of the app: messages go to the system log while logging is on (from init until
 * close).
 */
public final class Logger2 {
	private static boolean enabled = true;
	private static String source = "";

	public static void init(Context context) {
		enabled = true;
		source = context.getPackageName();
	}

	public static void attach(Activity activity) {
		// Replaces the package name with the activity's class name as the message prefix.
		source = activity.getClass().getSimpleName();
	}

	public static void close() {
		enabled = false;
	}

	public static void log(String tag, String message) {
		if (enabled) {
			Log.d(tag, source + ": " + message);
		}
	}

	/**
	 * Errors are written even after close, because enabled is not checked here.
	 */
	public static void logError(String tag, String message, Throwable error) {
		Log.e(tag, source + ": " + message, error);
	}
}
