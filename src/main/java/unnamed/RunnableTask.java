package unnamed;

/**
 * Runs a plain Runnable as a pool task (TaskScheduler.submit).
 */
final class RunnableTask extends BaseTask3 {
	final Runnable runnable;

	RunnableTask(Runnable runnable) {
		super(0);
		this.runnable = runnable;
	}

	@Override
	public final void invoke() {
		runnable.run();
	}

	@Override
	public final int getCode() {
		// Code 0 sets a plain runnable apart from the negative codes of the named workers.
		return 0;
	}
}
