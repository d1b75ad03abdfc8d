/*
 * Runnable that gives the shared static ServiceManager.userSettingTask the stored listener as
 * callback and only then calls load.
 */
package unnamed;

public final class NotifyClearTask implements Runnable {

	final ServiceManager owner;
	final SoapCallback listener;

	public NotifyClearTask(ServiceManager owner, SoapCallback listener) {
		this.owner = owner;
		this.listener = listener;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		ServiceManager.userSettingTask.setCallback(listener);
		ServiceManager.userSettingTask.load();
	}
}
