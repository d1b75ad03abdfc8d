/*
 * Runnable that gives the shared static ServiceManager.delMpRequest the stored listener as
 * callback, then passes the stored Notice to setMpInfo, so the listener is in place first.
 */
package unnamed;

public final class NotifyNoticeTask implements Runnable {

	final ServiceManager owner;
	final SoapCallback listener;
	final Notice data;

	public NotifyNoticeTask(ServiceManager owner, SoapCallback listener, Notice data) {
		this.owner = owner;
		this.listener = listener;
		this.data = data;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		ServiceManager.delMpRequest.setCallback(listener);
		ServiceManager.delMpRequest.setMpInfo(data);
	}
}
