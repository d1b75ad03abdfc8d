package unnamed;

/**
 * Asks the server to rename a device through a thread or the shared modifyMpNameRequest, depending on
 * offlineMode.
 */
public final class DataOperationTask extends BaseTask3 {

	public static final int TASK_CODE = -131097;

	final DataOperationLauncher owner;
	final Credentials2 credentials;
	final ProgressListener callback;

	public DataOperationTask(DataOperationLauncher owner, Credentials2 credentials, ProgressListener callback) {
		super(0);
		this.owner = owner;
		this.credentials = credentials;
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
			new Thread(new NotifyItemBatchTask(manager, soapCallback, credentials)).start();
		} else {
			// The shared request keeps only the latest callback.
			ServiceManager.modifyMpNameRequest.setCallback(soapCallback);
			ServiceManager.modifyMpNameRequest.setParams(credentials);
		}
	}

	@Override
	public final void cancel() {
		this.cancelled = true;
		super.cancel();
	}

}
