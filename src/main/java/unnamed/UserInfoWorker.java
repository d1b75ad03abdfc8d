package unnamed;

/**
 * Loads user info for the given Ticket through a thread or the shared userInfoLoader.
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
	public final int getTaskCode() {
		return TASK_CODE;
	}

	@Override
	public final void run() {
		ServiceManager manager = BaseTask.taskConfig;
		Ticket ticket = request;
		UserInfoListener soapCallback = new UserInfoListener(this);
		if (ServiceManager.asyncMode) {
			new Thread(new UserInfoLoadRunnable(manager, soapCallback, ticket)).start();
		} else {
			// The shared loader keeps only the latest callback.
			ServiceManager.userInfoLoader.setCallback(soapCallback);
			ServiceManager.userInfoLoader.load(ticket);
		}
	}
	
	@Override
	public final void cancel() {
		this.cancelled = true;
		super.cancel();
	}

}
