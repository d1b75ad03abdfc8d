package unnamed;

/**
 * Loads the given Notice through a thread or the shared delMpRequest.
 */
public final class ImageWorker extends BaseTask3 {

	/**
	 * Negative of ImageRequest.REQUEST_CODE.
	 */
	public static final int TASK_CODE = -131114;
	
	final ImageTask owner;
	Notice image;
	ProgressListener callback;
	
	public ImageWorker(ImageTask owner, Notice image, ProgressListener callback){
		super(0);
		this.owner = owner;
		this.image = image;
		this.callback = callback;
	}
	
	@Override
	public final int getCode() {
		return TASK_CODE;
	}

	@Override
	public final void invoke() {
		ServiceManager manager = BaseTask.serviceManager;
		ImageListener soapCallback = new ImageListener(this);
		if (ServiceManager.offlineMode) {
			new Thread(new NotifyNoticeTask(manager, soapCallback, image)).start();
		} else {
			// The shared loader keeps only the latest callback.
			ServiceManager.delMpRequest.setCallback(soapCallback);
			ServiceManager.delMpRequest.setMpInfo(image);
		}
	}
	
	@Override
	public final void cancel() {
		this.cancelled = true;
		super.cancel();
	}

}
