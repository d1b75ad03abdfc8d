package unnamed;

/**
 * Asks the server for the city list of the given type through a thread or the shared
 * cityListTask, depending on offlineMode.
 */
public final class CityListWorker extends BaseTask3 {

	public static final int TASK_CODE = -131081;

	final CityListTask owner;
	final int cityType;
	final ProgressListener callback;

	public CityListWorker(CityListTask owner, int cityType, ProgressListener callback) {
		super(0);
		this.owner = owner;
		this.cityType = cityType;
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
			new Thread(new ManagerCallTaskInt(manager, soapCallback, cityType)).start();
		} else {
			// The shared request keeps only the latest callback.
			ServiceManager.cityListTask.setCallback(soapCallback);
			ServiceManager.cityListTask.setCityType(cityType);
		}
	}

	@Override
	public final void cancel() {
		this.cancelled = true;
		super.cancel();
	}

}
