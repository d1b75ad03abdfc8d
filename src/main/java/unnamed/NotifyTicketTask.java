/*
 * Runnable that gives the shared static ServiceManager.preAcceptanceRequest the stored listener as
 * callback, then passes the stored AccountInfo to setParams, so the listener is in place first.
 */
package unnamed;

public final class NotifyTicketTask implements Runnable {

	final ServiceManager owner;
	final SoapCallback listener;
	final AccountInfo data;

	public NotifyTicketTask(ServiceManager owner, SoapCallback listener, AccountInfo data) {
		this.owner = owner;
		this.listener = listener;
		this.data = data;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		ServiceManager.preAcceptanceRequest.setCallback(listener);
		ServiceManager.preAcceptanceRequest.setParams(data);
	}
}
