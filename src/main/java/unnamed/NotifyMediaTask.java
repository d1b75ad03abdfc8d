/*
 * Runnable that gives the shared static ServiceManager.imageEncodeParamTask the stored listener as
 * callback, then passes the stored Param to setRequest, so the listener is in place first.
 */
package unnamed;

public final class NotifyMediaTask implements Runnable {

	final ServiceManager owner;
	final SoapCallback listener;
	final Param data;

	public NotifyMediaTask(ServiceManager owner, SoapCallback listener, Param data) {
		this.owner = owner;
		this.listener = listener;
		this.data = data;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		ServiceManager.imageEncodeParamTask.setCallback(listener);
		ServiceManager.imageEncodeParamTask.setRequest(data);
	}
}
