/*
 * Runnable that gives the shared static ServiceManager.setPuLogoutNoticeRequest the stored
 * listener as callback, then passes the stored tag to setNoticeFlag, so the listener is in place
 * first.
 */
package unnamed;

public final class NotifyTagTask implements Runnable {

	final ServiceManager owner;
	final SoapCallback listener;
	final String tag;

	public NotifyTagTask(ServiceManager owner, SoapCallback listener, String tag) {
		this.owner = owner;
		this.listener = listener;
		this.tag = tag;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		ServiceManager.setPuLogoutNoticeRequest.setCallback(listener);
		ServiceManager.setPuLogoutNoticeRequest.setNoticeFlag(tag);
	}
}
