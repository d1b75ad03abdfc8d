package unnamed;

import android.content.Context;

/**
 * The connection of the socket layer: keeps whether the phone is on a network, and reconnects when
 * ConnectReceiver reports that a network came back.
 */
public abstract class ConnectionManager {
	public static boolean connected;

	public static void update(Context context) {
		connected = NetworkUtil.isNetworkAvailable(context);
	}

	public abstract void connect();
}
