/*
 * Runnable that gives the shared static ServiceManager.puAddRequest the stored listener as
 * callback, then passes the stored MediaInfo to setParams, so the listener is in place first.
 */
package unnamed;

public final class NotifyPathTask implements Runnable {

	final ServiceManager owner;
	final SoapCallback listener;
	final MediaInfo data;

	public NotifyPathTask(ServiceManager owner, SoapCallback listener, MediaInfo data) {
		this.owner = owner;
		this.listener = listener;
		this.data = data;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		ServiceManager.puAddRequest.setCallback(listener);
		ServiceManager.puAddRequest.setParams(data);
	}
}
