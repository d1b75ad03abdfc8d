package unnamed;

import java.util.HashMap;

/**
 * Process-wide state flags shared by the activities and pages.
 */
public final class AppState {
	/**
	 * Static, so these live as long as the process and go back to their defaults only when it
	 * restarts.
	 */
	public static long startTime;
	public static long lastBackPressTime;
	public static boolean connected;
	public static boolean inTrafficModule;
	public static boolean backgroundFlag;
	public static boolean loggedIn;
	public static boolean loginInProgress;
	public static boolean needsReload;
	public static boolean restricted;
	public static boolean saveOnExit;
	public static boolean settingsChanged;
	/** Paths of the media folders' icon files, by folder key + "icon". */
	public static final HashMap<String, String> cache = new HashMap<String, String>();
}
