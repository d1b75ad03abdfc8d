package unnamed;

/**
 * Loads the given Banner through a new thread or the shared customAddRequest, depending on offlineMode.
 */
public final class PackageDownloadWorker extends BaseTask3 {

	/**
	 * Negative of PackageDownloadRequest.REQUEST_CODE.
	 */
	public static final int TASK_CODE = -131076;
	
	final PackageDownloadTask owner;
	final Banner packageInfo;
	final ProgressListener callback;
	
	public PackageDownloadWorker(PackageDownloadTask owner, Banner packageInfo, ProgressListener callBack){
		super(0);
		this.owner = owner;
		this.packageInfo = packageInfo;
		this.callback = callBack;
	}
	
	@Override
	public final int getCode() {
		return TASK_CODE;
	}

	@Override
	public final void invoke() {
		ServiceManager manager = BaseTask.serviceManager;
		PackageDownloadListener soapCallback = new PackageDownloadListener(this);
		if (ServiceManager.offlineMode) {
			new Thread(new NotifyBannerTask(manager, soapCallback, this.packageInfo)).start();
		} else {
			// The shared loader keeps only the latest callback.
			ServiceManager.customAddRequest.setCallback(soapCallback);
			ServiceManager.customAddRequest.setCustomAddData(this.packageInfo);
		}
	}
	
	@Override
	public final void cancel() {
		this.cancelled = true;
		super.cancel();
	}

}
