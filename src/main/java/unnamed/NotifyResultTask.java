/*
 * Runnable that gives the shared static ServiceManager.setWifiInfoRequest the stored listener as
 * callback, then passes the stored AddressInfo to setAddressInfo, so the listener is in place
 * first.
 */
package unnamed;

public final class NotifyResultTask implements Runnable {

	final ServiceManager owner;
	final SoapCallback listener;
	final AddressInfo data;

	public NotifyResultTask(ServiceManager owner, SoapCallback listener, AddressInfo data) {
		this.owner = owner;
		this.listener = listener;
		this.data = data;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		ServiceManager.setWifiInfoRequest.setCallback(listener);
		ServiceManager.setWifiInfoRequest.setAddressInfo(data);
	}
}
