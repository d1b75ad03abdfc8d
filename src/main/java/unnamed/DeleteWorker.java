package unnamed;

/**
 * Asks the server for the devices that can be armed through a thread or the shared mpListForAlarmTask,
 * depending on offlineMode.
 */
public final class DeleteWorker extends BaseTask3 {

	public static final int TASK_CODE = -131084;

	final DeleteTask owner;
	final ProgressListener callback;

	public DeleteWorker(DeleteTask owner, ProgressListener callback) {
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
		ProgressRelay soapCallback = new ProgressRelay(this.callback);
		if (ServiceManager.offlineMode) {
			new Thread(new ManagerRefreshSettingsTask(manager, soapCallback)).start();
		} else {
			// The shared request keeps only the latest callback.
			ServiceManager.mpListForAlarmTask.setCallback(soapCallback);
			ServiceManager.mpListForAlarmTask.load();
		}
	}

	@Override
	public final void cancel() {
		this.cancelled = true;
		super.cancel();
	}

}
