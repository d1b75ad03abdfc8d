package unnamed;

/**
 * Asks the server for the alarms of a device in a time range through a thread or the shared
 * alarmListRequest, depending on offlineMode.
 */
public final class AlarmListWorker extends BaseTask3 {

	public static final int TASK_CODE = -131078;

	final AlarmListTask owner;
	final Zone alarmQuery;
	final ProgressListener callback;

	public AlarmListWorker(AlarmListTask owner, Zone alarmQuery, ProgressListener callback) {
		super(0);
		this.owner = owner;
		this.alarmQuery = alarmQuery;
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
		// offlineMode runs each call on its own new thread; otherwise the one request object
		// shared by all alarm list workers is reused.
		if (ServiceManager.offlineMode) {
			new Thread(new ManagerCallTaskZone(manager, soapCallback, alarmQuery)).start();
		} else {
			// The shared request keeps only the latest callback.
			ServiceManager.alarmListRequest.setCallback(soapCallback);
			// Set after the callback, so the relay of this worker is in place before the query is
			// handed over.
			ServiceManager.alarmListRequest.setAlarmQuery(alarmQuery);
		}
	}

	@Override
	public final void cancel() {
		// cancelled is set before super.cancel(), so isSuccess already reads false during the base
		// cancel.
		this.cancelled = true;
		super.cancel();
	}

}
