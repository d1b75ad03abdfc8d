/*
 * Runnable that sets the stored listener as callback on the shared static
 * ServiceManager.changePasswordRequest, then calls changePassword with the two stored strings in
 * order; the callback is set first so it is in place before that call.
 */
package unnamed;

public final class DeliverTextPairTask implements Runnable {

	final ServiceManager owner;
	final SoapCallback listener;
	final String text;
	final String extra;

	public DeliverTextPairTask(ServiceManager owner, SoapCallback listener, String text, String extra) {
		this.owner = owner;
		this.listener = listener;
		this.text = text;
		this.extra = extra;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		ServiceManager.changePasswordRequest.setCallback(listener);
		ServiceManager.changePasswordRequest.changePassword(text, extra);
	}
}
