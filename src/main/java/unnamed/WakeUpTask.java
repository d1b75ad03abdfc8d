/*
 * Marks the resource pending, then wakes the event loop only when this call flips the loop's wake
 * flag from false to true.
 */
package unnamed;

/**
 * Task wake up the event loop
 */
public final class WakeUpTask extends IoTask {

	public static final int TYPE_WAKE_UP = -4086;

	public WakeUpTask(IoResource source) {
		super(source);
	}

	/**
	 * Do Wakeup EventLoop
	 */
	@Override
	public final void invoke() {
		while (true) {
			if ((source.pending.get()
					|| source.pending.compareAndSet(false, true))) {
				break;
			} else {
				continue;
			}
		}

		EventLoop loop = EventLoop.getInstance();
		while (true) {
			if (loop.wakeFlag.get()) {
				break;
			}
			// A lost compareAndSet race loops back, where a flag already set ends the task without
			// calling wakeup again.
			if (loop.wakeFlag.compareAndSet(false, true)) {
				loop.wakeup();
				break;
			}
		}
	}

	@Override
	public final int getCode() {
		return TYPE_WAKE_UP;
	}
}
