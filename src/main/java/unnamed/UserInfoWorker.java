package unnamed;

/**
 * Loads user info for the given Ticket through a thread or the shared delBillingAccountRequest.
 */
public final class UserInfoWorker extends BaseTask3 {

	/**
	 * Negative of UserInfoRequest.REQUEST_CODE.
	 */
	public static final int TASK_CODE = -131113;
	
	final UserInfoTask owner;
	Ticket request;
	ProgressListener callback;
	
	public UserInfoWorker(UserInfoTask owner, Ticket request, ProgressListener callback){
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
		UserInfoListener soapCallback = new UserInfoListener(this);
		if (ServiceManager.offlineMode) {
			new Thread(new NotifyParamTask(manager, soapCallback, request)).start();
		} else {
			// The shared loader keeps only the latest callback.
			ServiceManager.delBillingAccountRequest.setCallback(soapCallback);
			ServiceManager.delBillingAccountRequest.setBillingAccount(request);
		}
	}
	
	@Override
	public final void cancel() {
		this.cancelled = true;
		super.cancel();
	}

}
