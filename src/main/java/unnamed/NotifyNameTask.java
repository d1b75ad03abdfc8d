/*
 * Runnable that gives the shared static ServiceManager.wifiInfoRequest the stored listener as
 * callback, then passes the stored name to setPuId, so the listener is in place first.
 */
package unnamed;

public final class NotifyNameTask implements Runnable {

	final ServiceManager owner;
	final SoapCallback listener;
	final String name;

	public NotifyNameTask(ServiceManager owner, SoapCallback listener, String name) {
		this.owner = owner;
		this.listener = listener;
		this.name = name;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		ServiceManager.wifiInfoRequest.setCallback(listener);
		ServiceManager.wifiInfoRequest.setPuId(name);
	}
}
