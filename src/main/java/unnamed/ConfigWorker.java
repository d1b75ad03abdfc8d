package unnamed;

/**
 * Loads the index for a fixed name with argument 0, through a thread or the shared checkVersionRequest.
 */
public final class ConfigWorker extends BaseTask3 {

	/**
	 * Negative of ConfigRequest.REQUEST_CODE.
	 */
	public static final int TASK_CODE = -131074;
	
	final ConfigTask owner;
	final ProgressListener callback;

	public ConfigWorker(ConfigTask owner, ProgressListener callback){
		super(0);
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public final int getCode() {
		return TASK_CODE;
	}

	@Override
	public final void invoke() {
		ServiceManager manager = BaseTask.serviceManager;
		ConfigListener soapCallback = new ConfigListener(this);
		if (ServiceManager.offlineMode) {
			new Thread(new NotifyIndexTask(manager, soapCallback, "globaleyes-1.0.0", 0)).start();
		} else {
			// The shared loader keeps only the latest callback.
			ServiceManager.checkVersionRequest.setCallback(soapCallback);
			ServiceManager.checkVersionRequest.setVersionParams("globaleyes-1.0.0", 0);
		}
	}
	
	@Override
	public final void cancel() {
		this.cancelled = true;
		super.cancel();
	}
	
}
