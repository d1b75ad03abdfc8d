package unnamed;

/**
 * Asks the server to take a pre-acceptance order through a thread or the shared preAcceptanceRequest,
 * depending on offlineMode.
 */
public final class RecordOperationTask extends BaseTask3 {

	public static final int TASK_CODE = -131091;

	final RecordOperationLauncher owner;
	final AccountInfo accountInfo;
	final ProgressListener callback;

	public RecordOperationTask(RecordOperationLauncher owner, AccountInfo accountInfo, ProgressListener callback) {
		super(0);
		this.owner = owner;
		this.accountInfo = accountInfo;
		this.callback = callback;
	}

	@Override
	public final int getCode() {
		return TASK_CODE;
	}

	@Override
	public final void invoke() {
		ServiceManager manager = BaseTask.serviceManager;
		// The relay hands start, error and result to the page's listener unchanged.
		ProgressRelay soapCallback = new ProgressRelay(this.callback);
		// Offline, each call runs on its own new thread, so a second order does not take over the
		// first one's callback.
		if (ServiceManager.offlineMode) {
			new Thread(new NotifyTicketTask(manager, soapCallback, accountInfo)).start();
		} else {
			// The shared request keeps only the latest callback.
			ServiceManager.preAcceptanceRequest.setCallback(soapCallback);
			ServiceManager.preAcceptanceRequest.setParams(accountInfo);
		}
	}

	@Override
	public final void cancel() {
		this.cancelled = true;
		super.cancel();
	}

}
