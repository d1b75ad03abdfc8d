package unnamed;

/**
 * Asks the server for the business content list of the signed-in user through a thread or the
 * shared businessCtntTask, depending on offlineMode.
 */
public final class BusinessContentWorker extends BaseTask3 {

	public static final int TASK_CODE = -131080;

	final BusinessContentTask owner;
	final String userName;
	final ProgressListener callback;

	public BusinessContentWorker(BusinessContentTask owner, String userName, ProgressListener callback) {
		super(0);
		this.owner = owner;
		this.userName = userName;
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
			new Thread(new NotifyResetTask(manager, soapCallback)).start();
		} else {
			// The shared request keeps only the latest callback.
			ServiceManager.businessCtntTask.setCallback(soapCallback);
			ServiceManager.businessCtntTask.load();
		}
	}

	@Override
	public final void cancel() {
		this.cancelled = true;
		super.cancel();
	}

}
