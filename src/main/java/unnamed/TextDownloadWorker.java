package unnamed;

/**
 * Loads text from the given path, through a new thread in async mode or through the shared loader
 * otherwise.
 */
public final class TextDownloadWorker extends BaseTask3 {

	/**
	 * Negative of TextDownloadRequest.REQUEST_CODE.
	 */
	public static final int TASK_CODE = -131075;
	
	final TextDownloadTask owner;
	final String url;
	final ProgressListener callback;
	
	public TextDownloadWorker(TextDownloadTask owner, String filePath, ProgressListener callBack){
		super(0);
		this.owner = owner;
		this.url = filePath;
		this.callback = callBack;
	}
	
	@Override
	public final int getCode() {
		return TASK_CODE;
	}

	@Override
	public final void invoke() {
		ServiceManager manager = BaseTask.serviceManager;
		TextDownloadListener soapCallback = new TextDownloadListener(this);
		if (ServiceManager.offlineMode) {
			new Thread(new DeliverTextPairTask(manager, soapCallback, url, null)).start();
		} else {
			// The loader is shared, so setting the callback replaces whichever listener was set
			// before.
			ServiceManager.changePasswordRequest.setCallback(soapCallback);
			ServiceManager.changePasswordRequest.changePassword(url, null);
		}
	}
	
	@Override
	public final void cancel() {
		this.cancelled = true;
		super.cancel();
	}

}
