/*
 * Runnable that gives the shared static ServiceManager.checkAuthCodeRequest the stored listener as
 * callback, then passes the stored Setting to setAuthInfo, so the listener is in place first.
 */
package unnamed;

public final class NotifySettingTask implements Runnable {

	final ServiceManager owner;
	final SoapCallback listener;
	final Setting data;

	public NotifySettingTask(ServiceManager owner, SoapCallback listener, Setting data) {
		this.owner = owner;
		this.listener = listener;
		this.data = data;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		ServiceManager.checkAuthCodeRequest.setCallback(listener);
		ServiceManager.checkAuthCodeRequest.setAuthInfo(data);
	}
}
