/*
 * Runnable that gives the shared static ServiceManager.mpListForMapTask the stored listener as its
 * callback, then passes the stored Endpoint to setRequest, so the listener is in place before the
 * request.
 */
package unnamed;

final class DeliverEndpointTask implements Runnable {

	final ServiceManager owner;
	final SoapCallback listener;
	final Endpoint data;

	DeliverEndpointTask(ServiceManager owner, SoapCallback listener, Endpoint data) {
		this.owner = owner;
		this.listener = listener;
		this.data = data;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		ServiceManager.mpListForMapTask.setCallback(listener);
		ServiceManager.mpListForMapTask.setRequest(data);
	}
}
