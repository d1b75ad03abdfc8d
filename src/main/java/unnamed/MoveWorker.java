package unnamed;

/**
 * Asks the server for the devices around a map position through a thread or the shared
 * mpListForMapTask, depending on offlineMode.
 */
public final class MoveWorker extends BaseTask3 {

	public static final int TASK_CODE = -131085;

	final MoveTask owner;
	final Endpoint endpoint;
	final ProgressListener callback;

	public MoveWorker(MoveTask owner, Endpoint endpoint, ProgressListener callback) {
		super(0);
		this.owner = owner;
		this.endpoint = endpoint;
		this.callback = callback;
	}

	@Override
	public final int getCode() {
		return TASK_CODE;
	}

	@Override
	public final void invoke() {
		ServiceManager manager = BaseTask.serviceManager;
		// ProgressRelay passes the SOAP events straight to the page's listener.
		ProgressRelay soapCallback = new ProgressRelay(this.callback);
		// In offline mode each call gets its own thread and callback, so overlapping calls do not
		// replace one another.
		if (ServiceManager.offlineMode) {
			new Thread(new DeliverEndpointTask(manager, soapCallback, endpoint)).start();
		} else {
			// The shared request keeps only the latest callback.
			ServiceManager.mpListForMapTask.setCallback(soapCallback);
			ServiceManager.mpListForMapTask.setRequest(endpoint);
		}
	}

	@Override
	public final void cancel() {
		this.cancelled = true;
		super.cancel();
	}

}
