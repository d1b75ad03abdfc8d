/*
 * Runnable that gives the shared static ServiceManager.loginRequest the stored listener as
 * callback, then passes the stored key and int count to setLoginParams, so the listener is in
 * place first.
 */
package unnamed;

public final class NotifyKeyCountTask implements Runnable {

	final ServiceManager owner;
	final SoapCallback listener;
	final String key;
	final int count;

	public NotifyKeyCountTask(ServiceManager owner, SoapCallback listener, String key, int count) {
		this.owner = owner;
		this.listener = listener;
		this.key = key;
		this.count = count;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		ServiceManager.loginRequest.setCallback(listener);
		ServiceManager.loginRequest.setLoginParams(key, count);
	}
}
