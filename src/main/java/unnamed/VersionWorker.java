package unnamed;

/**
 * Checks the version for the given Ticket through a thread or the shared editBillingAccountRequest.
 */
public final class VersionWorker extends BaseTask3 {

	/**
	 * Negative of VersionRequest.REQUEST_CODE.
	 */
	public static final int TASK_CODE = -131112;
	
	final VersionTask owner;
	Ticket request;
	ProgressListener callback;
	
	public VersionWorker(VersionTask owner, Ticket request, ProgressListener callback){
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
		VersionListener soapCallback = new VersionListener(this);
		if (ServiceManager.offlineMode) {
			new Thread(new NotifyAnswerTask(manager, soapCallback, request)).start();
		} else {
			// The shared loader keeps only the latest callback.
			ServiceManager.editBillingAccountRequest.setCallback(soapCallback);
			ServiceManager.editBillingAccountRequest.setBillingAccount(request);
		}
	}
	
	@Override
	public final void cancel() {
		this.cancelled = true;
		super.cancel();
	}

}
