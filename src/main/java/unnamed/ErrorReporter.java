package unnamed;

/**
 * Trace of one pool worker: onError logs a message under the worker's tag, begin/end time each task
 * the worker runs.
 */
final class ErrorReporter {
	private static final String TAG = "TaskScheduler";
	private String name = "worker";
	private long began;

	final void onError(String message) {
		name = message;
		Logger2.log(TAG, message + " started");
	}

	final void begin() {
		began = System.currentTimeMillis();
	}

	final void end() {
		Logger2.log(TAG, name + " ran a task in " + (System.currentTimeMillis() - began) + " ms");
	}
}
