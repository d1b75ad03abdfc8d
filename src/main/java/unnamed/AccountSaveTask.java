package unnamed;

/**
 * Asks the server to reset a password through a thread or the shared resetPswdRequest, depending on
 * offlineMode.
 */
public final class AccountSaveTask extends BaseTask3 {

	public static final int TASK_CODE = -131096;

	final AccountSaveLauncher owner;
	final SearchCriteria criteria;
	final ProgressListener callback;

	public AccountSaveTask(AccountSaveLauncher owner, SearchCriteria criteria, ProgressListener callback) {
		super(0);
		this.owner = owner;
		this.criteria = criteria;
		this.callback = callback;
	}

	@Override
	public final int getCode() {
		return TASK_CODE;
	}

	@Override
	public final void invoke() {
		ServiceManager manager = BaseTask.serviceManager;
		// The caller's listener is wrapped once; both paths report through this relay.
		ProgressRelay soapCallback = new ProgressRelay(this.callback);
		if (ServiceManager.offlineMode) {
			// In offline mode the request runs on its own thread instead of through the shared
			// request object.
			new Thread(new NotifyCatalogTask(manager, soapCallback, criteria)).start();
		} else {
			// The shared request keeps only the latest callback.
			ServiceManager.resetPswdRequest.setCallback(soapCallback);
			ServiceManager.resetPswdRequest.setParams(criteria);
		}
	}

	@Override
	public final void cancel() {
		this.cancelled = true;
		super.cancel();
	}

}
