package unnamed;

/**
 * Asks the server for one page of the alarm input list through a thread or the shared
 * alarmInListRequest, depending on offlineMode.
 */
public final class AlarmInListWorker extends BaseTask3 {

	public static final int TASK_CODE = -131077;

	final AlarmInListTask owner;
	final Size pageInfo;
	final ProgressListener callback;

	public AlarmInListWorker(AlarmInListTask owner, Size pageInfo, ProgressListener callback) {
		super(0);
		this.owner = owner;
		this.pageInfo = pageInfo;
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
		// offlineMode starts a new thread for every call; the other branch reuses one request
		// object shared by all workers of this kind.
		if (ServiceManager.offlineMode) {
			new Thread(new ManagerCallTaskSize(manager, soapCallback, pageInfo)).start();
		} else {
			// The shared request keeps only the latest callback.
			ServiceManager.alarmInListRequest.setCallback(soapCallback);
			// Set after the callback, so this worker's relay is already installed when the page
			// info arrives.
			ServiceManager.alarmInListRequest.setPageInfo(pageInfo);
		}
	}

	@Override
	public final void cancel() {
		// Flag goes first, so isSuccess reports false even while the base cancel runs.
		this.cancelled = true;
		super.cancel();
	}

}
