package unnamed;

import java.util.Date;

/**
 * Relays load events to the worker's progress listener and records a usage entry on success.
 */
final class TextDownloadListener implements SoapCallback {

	final TextDownloadWorker worker;
	
	TextDownloadListener(TextDownloadWorker worker){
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
		// Expects an Integer result, and any other type throws. Only state 0 writes the record,
		// but the listener is told in every case.
		final int state = ((Integer) result).intValue();
		if(state==0){
			final UsageRecord obj = new UsageRecord();
			obj.name = ServerSettings.userName;
			obj.path = this.worker.url;
			obj.type = PasswordEncoder.encode(this.worker.url);
			obj.startTime = new Date().getTime();
			BaseTask.userDao.updateAccount(obj);
		}
		
		this.worker.callback.finishProgress(result);
	}

}
