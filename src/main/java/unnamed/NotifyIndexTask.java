/*
 * Runnable that gives the shared static ServiceManager.checkVersionRequest the stored listener as
 * callback, then passes the stored key and int count to setVersionParams, so the listener is in
 * place first.
 */
package unnamed;

public final class NotifyIndexTask implements Runnable {

	final ServiceManager owner;
	final SoapCallback listener;
	final String key;
	final int count;

	public NotifyIndexTask(ServiceManager owner, SoapCallback listener, String key, int count) {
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
		ServiceManager.checkVersionRequest.setCallback(listener);
		ServiceManager.checkVersionRequest.setVersionParams(key, count);
	}
}
