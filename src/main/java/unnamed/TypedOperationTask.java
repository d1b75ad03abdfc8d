package unnamed;

/**
 * Asks the server to send an authentication code to a phone through a thread or the shared
 * phoneAuthRequest, depending on offlineMode.
 */
public final class TypedOperationTask extends BaseTask3 {

	public static final int TASK_CODE = -131090;

	final TypedOperationLauncher owner;
	final String phoneNumber;
	final int authType;
	final ProgressListener callback;

	public TypedOperationTask(TypedOperationLauncher owner, String phoneNumber, int authType, ProgressListener callback) {
		super(0);
		this.owner = owner;
		this.phoneNumber = phoneNumber;
		this.authType = authType;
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
			// Offline, a new thread runs each request, so requests share no state.
			new Thread(new NotifyTextCountTask(manager, soapCallback, phoneNumber, authType)).start();
		} else {
			// The shared request keeps only the latest callback.
			ServiceManager.phoneAuthRequest.setCallback(soapCallback);
			// The callback goes first, so the reply to this number and type reaches this task's
			// relay.
			ServiceManager.phoneAuthRequest.setPhoneAuthParams(phoneNumber, authType);
		}
	}

	@Override
	public final void cancel() {
		// The flag is set before the base cancel runs.
		this.cancelled = true;
		super.cancel();
	}

}
