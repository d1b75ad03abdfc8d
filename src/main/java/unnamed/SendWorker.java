package unnamed;

/**
 * Sends the account to getServerAddr through a thread or the shared serverAddrTask, depending on
 * offlineMode; SendListener then logs in.
 */
public final class SendWorker extends BaseTask3 {

	public static final int TASK_CODE = -131073;

	final SendTask owner;
	/**
	 * account and password are also what SendListener saves after the login reply.
	 */
	final String account;
	final String imsi;
	final String password;
	final ProgressListener callback;

	public SendWorker(SendTask owner, String account, String imsi, String password, ProgressListener callback) {
		super(0);
		this.owner = owner;
		this.account = account;
		this.imsi = imsi;
		this.password = password;
		this.callback = callback;
	}

	@Override
	public final int getCode() {
		return TASK_CODE;
	}

	/**
	 * The typed password is kept as the encrypted password; the header carries its encoded form,
	 * as ChangePasswordRequest stores it after a change.
	 */
	@Override
	public final void invoke() {
		ServiceManager manager = BaseTask.serviceManager;
		// One listener carries both the address request and the login that follows it.
		SendListener soapCallback = new SendListener(this);
		String encoded = PasswordEncoder.encode(password);
		// Offline, each call starts its own thread, so concurrent logins do not overwrite each
		// other's callback.
		if (ServiceManager.offlineMode) {
			new Thread(new NotifyFourTextTask(manager, soapCallback, account, imsi, password, encoded)).start();
		} else {
			// The shared request keeps only the latest callback.
			ServiceManager.serverAddrTask.setCallback(soapCallback);
			ServiceManager.serverAddrTask.setServerInfo(account, imsi, password, encoded);
		}
	}

	@Override
	public final void cancel() {
		this.cancelled = true;
		super.cancel();
	}

}
