package unnamed;

/**
 * Timing policy a task can carry (BaseTask3.owner): whether it is still active and when a task
 * started at BaseTask3.startTime with BaseTask3.seconds expires.
 */
public interface Attributes extends Disposable {

	void cancel();

	boolean isActive();

	/**
	 * True once the task, started at its startTime, is past due at now.
	 */
	boolean isExpired(long now, BaseTask3 task);

	/**
	 * Time left from now until the task expires.
	 */
	long remainingDelay(long now, BaseTask3 task);
}
