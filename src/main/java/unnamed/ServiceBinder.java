package unnamed;

import android.os.Binder;

/**
 * The app service's binder: a client registers the action it sends its commands on and learns the
 * action on which the service broadcasts to it.
 */
public abstract class ServiceBinder extends Binder {
	/**
	 * Returns the action the service broadcasts on to this client, whether or not the client was
	 * already known.
	 */
	public abstract String addClient(String clientAction);

	public abstract void removeClient(String clientAction);
}
