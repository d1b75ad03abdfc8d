/*
 * Runnable that gives the shared static ServiceManager.areaInfoTask the stored listener as
 * callback, then passes the stored Option to setRequest, so the listener is in place first.
 */
package unnamed;

public final class NotifyOptionTask implements Runnable {

	final ServiceManager owner;
	final SoapCallback listener;
	final Option data;

	public NotifyOptionTask(ServiceManager owner, SoapCallback listener, Option data) {
		this.owner = owner;
		this.listener = listener;
		this.data = data;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		ServiceManager.areaInfoTask.setCallback(listener);
		ServiceManager.areaInfoTask.setRequest(data);
	}
}
