/*
 * Runnable that gives the shared static ServiceManager.setMpBillingStatRequest the stored listener
 * as callback, then passes the stored UserProfile to setParams, so the listener is in place first.
 */
package unnamed;

public final class NotifyRankTask implements Runnable {

	final ServiceManager owner;
	final SoapCallback listener;
	final UserProfile data;

	public NotifyRankTask(ServiceManager owner, SoapCallback listener, UserProfile data) {
		this.owner = owner;
		this.listener = listener;
		this.data = data;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		ServiceManager.setMpBillingStatRequest.setCallback(listener);
		ServiceManager.setMpBillingStatRequest.setParams(data);
	}
}
