/*
 * Runnable that gives the shared static ServiceManager.businessCtntTask the stored listener as
 * callback and only then calls load.
 */
package unnamed;

public final class NotifyResetTask implements Runnable {

	final ServiceManager owner;
	final SoapCallback listener;

	public NotifyResetTask(ServiceManager owner, SoapCallback listener) {
		this.owner = owner;
		this.listener = listener;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		ServiceManager.businessCtntTask.setCallback(listener);
		ServiceManager.businessCtntTask.load();
	}
}
