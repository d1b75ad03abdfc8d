package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Something registered with a TaskScheduler: a front end (BaseTask), a service task or a filter.
 * Each instance gets its own id; events that tasks post are offered to it through onAccept, and
 * filters can drop them through onReject.
 */
public abstract class BaseEntity {
	private static final AtomicInteger counter = new AtomicInteger(0);

	public int id;
	public boolean enabled = true;

	public BaseEntity() {
		// The first instance gets 1; the counter is atomic, so instances built on different
		// threads never share an id until it wraps.
		id = counter.incrementAndGet();
	}

	/**
	 * Offered an event that a task posted; true takes it, so no later listener sees it.
	 */
	public abstract boolean onAccept(TaskCallback event, TaskScheduler scheduler);

	/**
	 * Asked before any listener; true drops the event.
	 */
	public abstract boolean onReject(TaskCallback event, TaskScheduler scheduler);
}
