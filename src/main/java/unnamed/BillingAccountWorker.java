package unnamed;

/**
 * Asks the server for the billing account through a thread or the shared billingAccountTask, depending
 * on offlineMode.
 */
public final class BillingAccountWorker extends BaseTask3 {

	public static final int TASK_CODE = -131109;

	final BillingAccountTask owner;
	final ProgressListener callback;

	public BillingAccountWorker(BillingAccountTask owner, ProgressListener callback) {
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
		ProgressRelay soapCallback = new ProgressRelay(this.callback);
		// offlineMode starts a new thread for every call; otherwise the shared billingAccountTask
		// object is reused.
		if (ServiceManager.offlineMode) {
			new Thread(new NotifyStopTask(manager, soapCallback)).start();
		} else {
			// The shared request keeps only the latest callback.
			ServiceManager.billingAccountTask.setCallback(soapCallback);
			// No argument is handed over; load() runs only after this worker's callback is in
			// place.
			ServiceManager.billingAccountTask.load();
		}
	}

	@Override
	public final void cancel() {
		// Flag first, so isSuccess reads false during the base cancel.
		this.cancelled = true;
		super.cancel();
	}

}
