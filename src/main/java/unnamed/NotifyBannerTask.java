/*
 * Runnable that gives the shared static ServiceManager.customAddRequest the stored listener as
 * callback, then passes the stored Banner to setCustomAddData, so the listener is in place first.
 */
package unnamed;

public final class NotifyBannerTask implements Runnable {

	final ServiceManager owner;
	final SoapCallback listener;
	final Banner data;

	public NotifyBannerTask(ServiceManager owner, SoapCallback listener, Banner data) {
		this.owner = owner;
		this.listener = listener;
		this.data = data;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		ServiceManager.customAddRequest.setCallback(listener);
		ServiceManager.customAddRequest.setCustomAddData(data);
	}
}
