package unnamed;

/**
 * Forwards the events of a SOAP request unchanged to a page's progress listener.
 */
final class ProgressRelay implements SoapCallback {

	/**
	 * Never null-checked, so a null listener fails at the first event.
	 */
	final ProgressListener listener;

	ProgressRelay(ProgressListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onStart() {
		this.listener.createProgress();
	}

	@Override
	public final void onError(final int code, final String message) {
		this.listener.errorProgress(code, message);
	}

	@Override
	public final void onSuccess(final Object result) {
		this.listener.finishProgress(result);
	}

}
