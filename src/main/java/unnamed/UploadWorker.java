package unnamed;

/**
 * Asks the server for the image encoding parameters of a device through a thread or the shared
 * imageEncodeParamTask, depending on offlineMode.
 */
public final class UploadWorker extends BaseTask3 {

	public static final int TASK_CODE = -131120;

	final UploadTask owner;
	final Param request;
	final ProgressListener callback;

	public UploadWorker(UploadTask owner, Param request, ProgressListener callback) {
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
			// Offline, every task gets its own thread.
			new Thread(new NotifyMediaTask(manager, soapCallback, request)).start();
		} else {
			// The shared request keeps only the latest callback.
			ServiceManager.imageEncodeParamTask.setCallback(soapCallback);
			// The callback is set before the request, so the reply to this request reaches this
			// task's relay.
			ServiceManager.imageEncodeParamTask.setRequest(request);
		}
	}

	@Override
	public final void cancel() {
		// The flag is set before the base cancel runs.
		this.cancelled = true;
		super.cancel();
	}

}
