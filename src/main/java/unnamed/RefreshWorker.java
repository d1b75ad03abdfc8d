package unnamed;

/**
 * Asks the server for the user settings through a thread or the shared userSettingTask, depending on
 * offlineMode.
 */
public final class RefreshWorker extends BaseTask3 {

	public static final int TASK_CODE = -131087;

	final RefreshTask owner;
	final ProgressListener callback;

	public RefreshWorker(RefreshTask owner, ProgressListener callback) {
		super(0);
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final int getCode() {
		return TASK_CODE;
	}

	@Override
	public final void invoke() {
		ServiceManager manager = BaseTask.serviceManager;
		// The relay hands the SOAP events unchanged to the page's listener.
		ProgressRelay soapCallback = new ProgressRelay(this.callback);
		// Offline, each call gets its own thread and callback, so overlapping loads keep their
		// listeners.
		if (ServiceManager.offlineMode) {
			new Thread(new NotifyClearTask(manager, soapCallback)).start();
		} else {
			// The shared request keeps only the latest callback.
			ServiceManager.userSettingTask.setCallback(soapCallback);
			ServiceManager.userSettingTask.load();
		}
	}

	@Override
	public final void cancel() {
		this.cancelled = true;
		super.cancel();
	}

}
