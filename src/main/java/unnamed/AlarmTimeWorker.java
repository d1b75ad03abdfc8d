package unnamed;

/**
 * Asks the server for the alarm time windows of a device through a thread or the shared
 * alarmTimeTask, depending on offlineMode.
 */
public final class AlarmTimeWorker extends BaseTask3 {

	public static final int TASK_CODE = -131116;

	final AlarmTimeTask owner;
	final Link request;
	final ProgressListener callback;

	public AlarmTimeWorker(AlarmTimeTask owner, Link request, ProgressListener callback) {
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
		// offlineMode starts one new thread per call; otherwise the shared alarmTimeTask object is
		// reused by every worker of this kind.
		if (ServiceManager.offlineMode) {
			new Thread(new ManagerCallTaskLink(manager, soapCallback, request)).start();
		} else {
			// The shared request keeps only the latest callback.
			ServiceManager.alarmTimeTask.setCallback(soapCallback);
			// Handed over after the callback, so the relay of this worker is already set.
			ServiceManager.alarmTimeTask.setRequest(request);
		}
	}

	@Override
	public final void cancel() {
		// Flag first, so isSuccess reports false while the base class cancels.
		this.cancelled = true;
		super.cancel();
	}

}
