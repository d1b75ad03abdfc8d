package unnamed;

/**
 * Asks the server for the Wi-Fi networks a device sees through a thread or the shared
 * wifiInfoRequest, depending on offlineMode.
 */
public final class OpenWorker extends BaseTask3 {

	public static final int TASK_CODE = -131089;

	final OpenTask owner;
	final String puId;
	final ProgressListener callback;

	public OpenWorker(OpenTask owner, String puId, ProgressListener callback) {
		super(0);
		this.owner = owner;
		this.puId = puId;
		this.callback = callback;
	}

	@Override
	public final int getCode() {
		return TASK_CODE;
	}

	@Override
	public final void invoke() {
		ServiceManager manager = BaseTask.serviceManager;
		// The relay forwards start, error and result unchanged to the page's listener.
		ProgressRelay soapCallback = new ProgressRelay(this.callback);
		// Offline, every call runs on its own new thread with its own callback, so overlapping
		// requests keep their listeners.
		if (ServiceManager.offlineMode) {
			new Thread(new NotifyNameTask(manager, soapCallback, puId)).start();
		} else {
			// The shared request keeps only the latest callback.
			ServiceManager.wifiInfoRequest.setCallback(soapCallback);
			ServiceManager.wifiInfoRequest.setPuId(puId);
		}
	}

	@Override
	public final void cancel() {
		this.cancelled = true;
		super.cancel();
	}

}
