package unnamed;

/**
 * Asks the server for the devices whose name matches through a thread or the shared searchMpListRequest,
 * depending on offlineMode.
 */
public final class NamedOperationTask extends BaseTask3 {

	public static final int TASK_CODE = -131092;

	final NamedOperationLauncher owner;
	final String mpName;
	final ProgressListener listener;

	public NamedOperationTask(NamedOperationLauncher owner, String mpName, ProgressListener callback) {
		super(0);
		this.owner = owner;
		this.mpName = mpName;
		this.listener = callback;
	}

	@Override
	public final int getCode() {
		return TASK_CODE;
	}

	@Override
	public final void invoke() {
		ServiceManager manager = BaseTask.serviceManager;
		// Unlike the sibling workers, the adapter is handed this task rather than the listener.
		CompletionListenerAdapter soapCallback = new CompletionListenerAdapter(this);
		// Offline, each call runs on a new thread with its own callback, so a later search cannot
		// take over an earlier one's replies.
		if (ServiceManager.offlineMode) {
			new Thread(new ManagerSetRouteTask(manager, soapCallback, mpName)).start();
		} else {
			// The shared request keeps only the latest callback.
			ServiceManager.searchMpListRequest.setCallback(soapCallback);
			ServiceManager.searchMpListRequest.setMpName(mpName);
		}
	}

	@Override
	public final void cancel() {
		this.cancelled = true;
		super.cancel();
	}

}
