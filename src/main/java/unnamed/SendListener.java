package unnamed;

import java.util.Date;

/**
 * Carries the login on: the server address reply (ClientInfo) starts the login request, and the
 * login reply (VersionInfo) saves the account locally and goes to the worker's listener.
 */
final class SendListener implements SoapCallback {

	final SendWorker worker;

	SendListener(SendWorker worker) {
		this.worker = worker;
	}

	@Override
	public final void onStart() {
		this.worker.callback.createProgress();
	}

	@Override
	public final void onError(final int code, final String message) {
		this.worker.callback.errorProgress(code, message);
	}

	@Override
	public final void onSuccess(final Object result) {
		// The first reply carries the server address. The same listener then becomes the login
		// callback, so the login reply falls through to saving the account.
		if (result instanceof ClientInfo) {
			if (ServiceManager.offlineMode) {
				new Thread(new NotifyKeyCountTask(BaseTask.serviceManager, this, AppConstants.VERSION_TAG, 0)).start();
			} else {
				ServiceManager.loginRequest.setCallback(this);
				ServiceManager.loginRequest.setLoginParams(AppConstants.VERSION_TAG, 0);
			}
			return;
		}
		final UsageRecord record = new UsageRecord();
		record.name = this.worker.account;
		// path keeps the typed password and type its Base64 form.
		record.path = this.worker.password;
		record.type = PasswordEncoder.encode(this.worker.password);
		record.startTime = new Date().getTime();
		record.endTime = record.startTime;
		// An account that already exists is updated, not added twice.
		if (BaseTask.userDao.findByAccount(record.name) == null) {
			BaseTask.userDao.addAccount(record);
		} else {
			BaseTask.userDao.updateAccount(record);
		}
		this.worker.callback.finishProgress(result);
	}

}
