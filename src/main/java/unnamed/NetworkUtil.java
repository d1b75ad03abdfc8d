package unnamed;

import android.content.Context;

/**
 * Network state: whether a Wi-Fi or mobile network is up, and the HTTP proxy the system names.
 */
public final class NetworkUtil {

	public static boolean isNetworkAvailable(Context context) {
		// -1 means no network type is available.
		return AppUtils2.getAvailNetworkType(context) != -1;
	}

	public static String getProxyHost() {
		return System.getProperty("http.proxyHost");
	}

	public static int getProxyPort() {
		// Defaults to 80 when unset. A non-numeric value throws NumberFormatException.
		return Integer.parseInt(System.getProperty("http.proxyPort", "80"));
	}

	public static boolean useProxy() {
		return AppUtils2.hasText(getProxyHost());
	}
}
