/*
 * Pairs one pool thread with a simple non-reentrant lock built on AbstractQueuedSynchronizer,
 * where state 0 is free and 1 is held. The thread comes from the owning pool's factory. Its body
 * is the pool's runWorker, after which running turns false.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.AbstractQueuedSynchronizer;

final class GroupWorker extends AbstractQueuedSynchronizer implements Runnable {
	private static final long serialVersionUID = 3833487996901286223L;
	final WorkerPool owner;
	BaseTask3 pendingTask;
	final BlockingQueue queue;
	BaseTask3 task;
	volatile long lastActive;

	ErrorReporter logger;

	Thread thread;

	volatile int state;

	boolean running;

	public GroupWorker(WorkerPool owner, BaseTask3 pendingTask) {
		super();
		this.owner = owner;
		this.pendingTask = pendingTask;
		this.queue = new LinkedBlockingQueue();
		this.logger = owner.scheduler.getErrorReporter();
		this.thread = owner.threadFactory.newThread(this);
		running = true;
		if (this.logger != null && this.thread != null) {
			logger.onError("worker#" + this.thread.getId());
		}
	}

	private void clear() {
		queue.clear();
		pendingTask = null;
		task = null;
		thread = null;
		logger = null;
	}

	private boolean isLocked() {
		return isHeldExclusively();
	}

	public final void lock() {
		acquire(1);
	}

	public final boolean tryLock() {
		return tryAcquire(1);
	}

	public final void unlock() {
		release(1);
	}

	@Override
	protected final boolean isHeldExclusively() {
		return getState() == 1;
	}

	@Override
	public final void run() {
		owner.runWorker(this);
		running = false;
	}

	@Override
	protected final boolean tryAcquire(int arg) {
		// Compare-and-set from 0 makes a second acquire block, even by the same thread, so lock
		// must not be called twice without an unlock.
		if (compareAndSetState(0, 1)) {
			setExclusiveOwnerThread(Thread.currentThread());
			return true;
		}
		return false;
	}

	@Override
	protected final boolean tryRelease(int unused) {
		// Release does not check the owner; any thread that calls unlock frees the lock.
		setExclusiveOwnerThread(null);
		setState(0);
		return true;
	}

}
