package unnamed;

/**
 * Asks the server to add a camera through a thread or the shared puAddRequest, depending on
 * offlineMode.
 */
public final class ReportOperationTask extends BaseTask3 {

	public static final int TASK_CODE = -131094;

	final ReportOperationLauncher owner;
	final MediaInfo mediaInfo;
	final ProgressListener callback;

	public ReportOperationTask(ReportOperationLauncher owner, MediaInfo mediaInfo, ProgressListener callback) {
		super(0);
		this.owner = owner;
		this.mediaInfo = mediaInfo;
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
		// Offline, each call gets its own thread and callback, so overlapping adds keep their own
		// listeners.
		if (ServiceManager.offlineMode) {
			new Thread(new NotifyPathTask(manager, soapCallback, mediaInfo)).start();
		} else {
			// The shared request keeps only the latest callback.
			ServiceManager.puAddRequest.setCallback(soapCallback);
			ServiceManager.puAddRequest.setParams(mediaInfo);
		}
	}

	@Override
	public final void cancel() {
		this.cancelled = true;
		super.cancel();
	}

}
