/*
 * Runnable that gives the shared static ServiceManager.editBillingAccountRequest the stored
 * listener as callback, then passes the stored Ticket to setBillingAccount, so the listener is in
 * place first.
 */
package unnamed;

public final class NotifyAnswerTask implements Runnable {

	final ServiceManager owner;
	final SoapCallback listener;
	final Ticket data;

	public NotifyAnswerTask(ServiceManager owner, SoapCallback listener, Ticket data) {
		this.owner = owner;
		this.listener = listener;
		this.data = data;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		ServiceManager.editBillingAccountRequest.setCallback(listener);
		ServiceManager.editBillingAccountRequest.setBillingAccount(data);
	}
}
