package unnamed;

/**
 * Asks the server for one page of the device list through a thread or the shared mpListTask,
 * depending on offlineMode.
 */
public final class SyncWorker extends BaseTask3 {

	public static final int TASK_CODE = -131086;

	final SyncTask owner;
	final Bounds request;
	final ProgressListener callback;

	public SyncWorker(SyncTask owner, Bounds request, ProgressListener callback) {
		super(0);
		this.owner = owner;
		this.request = request;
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
			// Offline, each call runs on a thread of its own.
			new Thread(new ManagerCallTaskBounds(manager, soapCallback, request)).start();
		} else {
			// The shared request keeps only the latest callback.
			ServiceManager.mpListTask.setCallback(soapCallback);
			// The callback is set first, so the page for this request reaches this task's relay.
			ServiceManager.mpListTask.setRequest(request);
		}
	}

	@Override
	public final void cancel() {
		// The flag is set before the base cancel runs.
		this.cancelled = true;
		super.cancel();
	}

}
