package unnamed;

/**
 * Loads the given Setting through a new thread or the shared checkAuthCodeRequest, depending on
 * offlineMode.
 */
public final class FileDownloadWorker extends BaseTask3 {

	/**
	 * Negative of FileDownloadRequest.REQUEST_CODE.
	 */
	public static final int TASK_CODE = -131100;
	
	final FileDownloadTask owner;
	ProgressListener callback;
	Setting file;
	
	public FileDownloadWorker(FileDownloadTask owner,Setting file, ProgressListener callback){
		super(0);
		this.owner = owner;
		this.callback = callback;    
		this.file=file;
	}
	
	@Override
	public final int getCode() {
		return TASK_CODE;
	}

	@Override
	public final void invoke() {
		ServiceManager manager = BaseTask.serviceManager;
		FileDownloadListener soapCallback = new FileDownloadListener(this);
		if (ServiceManager.offlineMode) {
			new Thread(new NotifySettingTask(manager, soapCallback, file)).start();
		} else {
			// The shared loader keeps only the latest callback.
			ServiceManager.checkAuthCodeRequest.setCallback(soapCallback);
			ServiceManager.checkAuthCodeRequest.setAuthInfo(file);
		}
	}
	
	@Override
	public final void cancel() {
		this.cancelled = true;
		super.cancel();
	}

}
