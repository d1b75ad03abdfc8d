/*
 * Runnable that gives the shared static ServiceManager.setAlarmNoticeRequest the stored listener
 * as callback, then passes the stored code string to setNoticeFlag, so the listener is in place
 * first.
 */
package unnamed;

public final class NotifyCodeTask implements Runnable {

	final ServiceManager owner;
	final SoapCallback listener;
	final String code;

	public NotifyCodeTask(ServiceManager owner, SoapCallback listener, String code) {
		this.owner = owner;
		this.listener = listener;
		this.code = code;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		ServiceManager.setAlarmNoticeRequest.setCallback(listener);
		ServiceManager.setAlarmNoticeRequest.setNoticeFlag(code);
	}
}
