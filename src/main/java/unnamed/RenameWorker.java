package unnamed;

/**
 * Asks the server for the devices of one group through a thread or the shared mpListByGroupIdTask,
 * depending on offlineMode.
 */
public final class RenameWorker extends BaseTask3 {

	public static final int TASK_CODE = -131083;

	final RenameTask owner;
	final String groupId;
	final ProgressListener callback;

	public RenameWorker(RenameTask owner, String groupId, ProgressListener callback) {
		super(0);
		this.owner = owner;
		this.groupId = groupId;
		this.callback = callback;
	}

	@Override
	public final int getCode() {
		return TASK_CODE;
	}

	@Override
	public final void invoke() {
		ServiceManager manager = BaseTask.serviceManager;
		// The relay hands the SOAP events unchanged to the page's listener.
		ProgressRelay soapCallback = new ProgressRelay(this.callback);
		// Offline, each call gets its own thread and callback, so a second group request does not
		// replace the first one's listener.
		if (ServiceManager.offlineMode) {
			new Thread(new ManagerSetCacheTask(manager, soapCallback, groupId)).start();
		} else {
			// The shared request keeps only the latest callback.
			ServiceManager.mpListByGroupIdTask.setCallback(soapCallback);
			ServiceManager.mpListByGroupIdTask.setGroupId(groupId);
		}
	}

	@Override
	public final void cancel() {
		this.cancelled = true;
		super.cancel();
	}

}
