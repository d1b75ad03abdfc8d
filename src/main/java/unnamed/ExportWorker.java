package unnamed;

/**
 * Asks the server for the SD card information of a device through a thread or the shared
 * sdCardInfoTask, depending on offlineMode.
 */
public final class ExportWorker extends BaseTask3 {

	public static final int TASK_CODE = -131118;

	final ExportTask owner;
	final NameRecord request;
	final ProgressListener callback;

	public ExportWorker(ExportTask owner, NameRecord request, ProgressListener callback) {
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
			new Thread(new ManagerCallTaskNameRecord(manager, soapCallback, request)).start();
		} else {
			// The shared request keeps only the latest callback.
			ServiceManager.sdCardInfoTask.setCallback(soapCallback);
			ServiceManager.sdCardInfoTask.setRequest(request);
		}
	}

	@Override
	public final void cancel() {
		this.cancelled = true;
		super.cancel();
	}

}
