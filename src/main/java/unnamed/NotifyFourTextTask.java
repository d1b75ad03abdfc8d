/*
 * Runnable that gives the shared static ServiceManager.serverAddrTask the stored listener as
 * callback, then passes the four stored strings, first through fourth in that order, to
 * setServerInfo; because the callback is set first, the listener is in place before that call.
 */
package unnamed;

public final class NotifyFourTextTask implements Runnable {

	final ServiceManager owner;
	final SoapCallback listener;
	final String first;
	final String second;
	final String third;
	final String fourth;

	public NotifyFourTextTask(ServiceManager owner, SoapCallback listener, String first, String second, String third, String fourth) {
		this.owner = owner;
		this.listener = listener;
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		ServiceManager.serverAddrTask.setCallback(listener);
		ServiceManager.serverAddrTask.setServerInfo(first, second, third, fourth);
	}
}
