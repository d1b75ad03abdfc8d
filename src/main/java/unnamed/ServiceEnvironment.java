package unnamed;

import android.app.Service;
import android.content.Context;

/**
 * The running service's context, for code of the service process that has none at hand.
 */
public final class ServiceEnvironment {
	public static Context context;
	public static boolean debug;

	/**
	 * Must run before context is read. The application context is kept because it outlives the
	 * service.
	 */
	public static void init(Service service, boolean debugMode) {
		context = service.getApplicationContext();
		debug = debugMode;
	}
}
