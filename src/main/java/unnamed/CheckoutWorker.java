package unnamed;

/**
 * Asks the server for the group list through a thread or the shared groupListTask, depending on
 * offlineMode.
 */
public final class CheckoutWorker extends BaseTask3 {

	public static final int TASK_CODE = -131082;

	final CheckoutTask owner;
	final ProgressListener callback;

	public CheckoutWorker(CheckoutTask owner, ProgressListener callback) {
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
			new Thread(new ManagerRefreshSyncTask(manager, soapCallback)).start();
		} else {
			// The shared request keeps only the latest callback.
			ServiceManager.groupListTask.setCallback(soapCallback);
			ServiceManager.groupListTask.load();
		}
	}

	@Override
	public final void cancel() {
		this.cancelled = true;
		super.cancel();
	}

}
