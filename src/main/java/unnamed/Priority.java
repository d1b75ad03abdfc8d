package unnamed;

/**
 * Whether posting an event may wake a worker that waits for events.
 */
public enum Priority {
	/**
	 * NOWAKE_UP posts the event without waking a worker that waits.
	 */
	WAKE_UP, NOWAKE_UP
}
