package unnamed;

import android.content.Context;

/**
 * Picks the traffic counter that the bytes of a reply or a video session are added to: the Wi-Fi or
 * the mobile one, by the network in use.
 */
public final class AppPrefs {
	private static AppPrefs instance;

	/**
	 * Lazy and synchronized, so concurrent first calls still create a single instance.
	 */
	public static synchronized AppPrefs getInstance() {
		if (instance == null) {
			instance = new AppPrefs();
		}
		return instance;
	}

	/** The daily counter key for the active network, or null when there is none. */
	public static String getNetworkType(Context context) {
		int type = AppUtils2.getAvailNetworkType(context);
		// -1 means no network is available, so no counter is picked.
		if (type == -1) {
			return null;
		}
		// Every type other than Wi-Fi, Ethernet included, is counted under the mobile key.
		return type == android.net.ConnectivityManager.TYPE_WIFI ? "wifi_stats_today" : "gprs_stats_today";
	}
}
