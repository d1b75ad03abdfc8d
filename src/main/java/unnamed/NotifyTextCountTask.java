/*
 * Runnable that gives the shared static ServiceManager.phoneAuthRequest the stored listener as
 * callback, then passes the stored name and int count to setPhoneAuthParams, so the listener is in
 * place first.
 */
package unnamed;

public final class NotifyTextCountTask implements Runnable {

	final ServiceManager owner;
	final SoapCallback listener;
	final String name;
	final int count;

	public NotifyTextCountTask(ServiceManager owner, SoapCallback listener, String name, int count) {
		this.owner = owner;
		this.listener = listener;
		this.name = name;
		this.count = count;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		ServiceManager.phoneAuthRequest.setCallback(listener);
		ServiceManager.phoneAuthRequest.setPhoneAuthParams(name, count);
	}
}
