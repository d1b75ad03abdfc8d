/*
 * Runnable that gives the shared static ServiceManager.resetPswdRequest the stored listener as
 * callback, then passes the stored SearchCriteria to setParams, so the listener is in place first.
 */
package unnamed;

public final class NotifyCatalogTask implements Runnable {

	final ServiceManager owner;
	final SoapCallback listener;
	final SearchCriteria data;

	public NotifyCatalogTask(ServiceManager owner, SoapCallback listener, SearchCriteria data) {
		this.owner = owner;
		this.listener = listener;
		this.data = data;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		ServiceManager.resetPswdRequest.setCallback(listener);
		ServiceManager.resetPswdRequest.setParams(data);
	}
}
