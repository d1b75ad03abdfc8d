package unnamed;

/**
 * Asks the server for the play and PTZ addresses of a device through a thread or the shared
 * vauUrlRequest, depending on offlineMode.
 */
public final class ShareWorker extends BaseTask3 {

	public static final int TASK_CODE = -131088;

	final ShareTask owner;
	final DeviceStatus status;
	final ProgressListener callback;

	public ShareWorker(ShareTask owner, DeviceStatus status, ProgressListener callback) {
		super(0);
		this.owner = owner;
		this.status = status;
		this.callback = callback;
	}

	@Override
	public final int getCode() {
		return TASK_CODE;
	}

	@Override
	public final void invoke() {
		ServiceManager manager = BaseTask.serviceManager;
		ProgressRelay soapCallback = new ProgressRelay(this.callback);
		if (ServiceManager.offlineMode) {
			// Offline, every task starts its own thread, so calls share no request object.
			new Thread(new ManagerCallTaskDeviceStatus(manager, soapCallback, status)).start();
		} else {
			// The shared request keeps only the latest callback.
			ServiceManager.vauUrlRequest.setCallback(soapCallback);
			// The callback is set before the params, so the reply to these params goes to this
			// task's relay.
			ServiceManager.vauUrlRequest.setParams(status);
		}
	}

	@Override
	public final void cancel() {
		// The flag is set before the base cancel runs.
		this.cancelled = true;
		super.cancel();
	}

}
