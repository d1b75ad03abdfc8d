package unnamed;

/**
 * Forwards load events unchanged to the worker's progress listener.
 */
final class ConfigListener implements SoapCallback {

	final ConfigWorker worker;
	
	ConfigListener(ConfigWorker worker){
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
		this.worker.callback.finishProgress(result);
	}

}
