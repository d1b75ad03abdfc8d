package unnamed;

/**
 * Asks the server for the area description through a thread or the shared areaInfoTask, depending
 * on offlineMode.
 */
public final class AreaInfoWorker extends BaseTask3 {

	public static final int TASK_CODE = -131079;

	final AreaInfoTask owner;
	final Option request;
	final ProgressListener callback;

	public AreaInfoWorker(AreaInfoTask owner, Option request, ProgressListener callback) {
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
		// offlineMode gives each call its own new thread; otherwise the one areaInfoTask object
		// shared by all such workers is reused.
		if (ServiceManager.offlineMode) {
			new Thread(new NotifyOptionTask(manager, soapCallback, request)).start();
		} else {
			// The shared request keeps only the latest callback.
			ServiceManager.areaInfoTask.setCallback(soapCallback);
			// Set after the callback, so this worker's relay is in place first.
			ServiceManager.areaInfoTask.setRequest(request);
		}
	}

	@Override
	public final void cancel() {
		// Flag first, so isSuccess already reads false during the base cancel.
		this.cancelled = true;
		super.cancel();
	}

}
