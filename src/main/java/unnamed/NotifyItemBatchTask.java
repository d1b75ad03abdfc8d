/*
 * Runnable that gives the shared static ServiceManager.modifyMpNameRequest the stored listener as
 * callback, then passes the stored Credentials2 to setParams, so the listener is in place first.
 */
package unnamed;

public final class NotifyItemBatchTask implements Runnable {

	final ServiceManager owner;
	final SoapCallback listener;
	final Credentials2 data;

	public NotifyItemBatchTask(ServiceManager owner, SoapCallback listener, Credentials2 data) {
		this.owner = owner;
		this.listener = listener;
		this.data = data;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		ServiceManager.modifyMpNameRequest.setCallback(listener);
		ServiceManager.modifyMpNameRequest.setParams(data);
	}
}
