package unnamed;

/**
 * Sends the Credentials through a thread or the shared formatSdCardRequest, depending on offlineMode.
 */
public final class ServerWorker extends BaseTask3 {

	/**
	 * Negative of ServerRequest.REQUEST_CODE.
	 */
	public static final int TASK_CODE = -131119;
	
	final ServerTask owner;
	final Credentials request;
	final ProgressListener callback;
	
	public ServerWorker(ServerTask owner, Credentials request, ProgressListener callback){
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
		ServerListener soapCallback = new ServerListener(this);
		if (ServiceManager.offlineMode) {
			new Thread(new ManagerCallTaskCredentials(manager, soapCallback, request)).start();
		} else {
			// The shared loader keeps only the latest callback.
			ServiceManager.formatSdCardRequest.setCallback(soapCallback);
			ServiceManager.formatSdCardRequest.setSdCardInfo(request);
		}
	}
	
	@Override
	public final void cancel() {
		this.cancelled = true;
		super.cancel();
	}

}
