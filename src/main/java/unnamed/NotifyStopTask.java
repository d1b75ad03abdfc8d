/*
 * Runnable that gives the shared static ServiceManager.billingAccountTask the stored listener as
 * callback and only then calls load.
 */
package unnamed;

public final class NotifyStopTask implements Runnable {

	final ServiceManager owner;
	final SoapCallback listener;

	public NotifyStopTask(ServiceManager owner, SoapCallback listener) {
		this.owner = owner;
		this.listener = listener;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		ServiceManager.billingAccountTask.setCallback(listener);
		ServiceManager.billingAccountTask.load();
	}
}
