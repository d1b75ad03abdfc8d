/*
 * Runnable that gives the shared static ServiceManager.setUserLoginNoticeRequest the stored
 * listener as callback, then passes the stored key to setKey, so the listener is in place first.
 */
package unnamed;

public final class NotifyKeyTask implements Runnable {

	final ServiceManager owner;
	final SoapCallback listener;
	final String key;

	public NotifyKeyTask(ServiceManager owner, SoapCallback listener, String key) {
		this.owner = owner;
		this.listener = listener;
		this.key = key;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		ServiceManager.setUserLoginNoticeRequest.setCallback(listener);
		ServiceManager.setUserLoginNoticeRequest.setKey(key);
	}
}
