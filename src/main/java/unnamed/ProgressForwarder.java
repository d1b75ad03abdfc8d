/*
 * Relays SoapCallback events to a ServiceRunnable's ProgressListener. A start creates progress, a
 * success finishes it with the result, and an error passes on the code and message. The listener
 * field is read afresh at each call.
 */
package unnamed;

final class ProgressForwarder implements SoapCallback {
	final ServiceRunnable runnable;

	ProgressForwarder(ServiceRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public final void onStart() {
		runnable.listener.createProgress();
	}

	@Override
	public final void onSuccess(Object result) {
		runnable.listener.finishProgress(result);
	}

	@Override
	public final void onError(int errorCode, String errorMessage) {
		runnable.listener.errorProgress(errorCode, errorMessage);
	}
}
