package unnamed;

/**
 * Loads the index for a fixed name with argument 0, through a thread or the shared indexLoader.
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
	public final int getTaskCode() {
		return TASK_CODE;
	}

	@Override
	public final void run() {
		ServiceManager manager = BaseTask.taskConfig;
		ConfigListener soapCallback = new ConfigListener(this);
		if (ServiceManager.asyncMode) {
			new Thread(new IndexLoadRunnable(manager, soapCallback, "globaleyes-1.0.0", 0)).start();
		} else {
			// The shared loader keeps only the latest callback.
			ServiceManager.indexLoader.setCallback(soapCallback);
			ServiceManager.indexLoader.load("globaleyes-1.0.0", 0);
		}
	}
	
	@Override
	public final void cancel() {
		this.cancelled = true;
		super.cancel();
	}
	
}
