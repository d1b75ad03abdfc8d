package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Worker pool for {@link BaseTask3}s. ctl keeps the run state in its high bits
 * and the worker count in its low bits. Run states: running -536870912,
 * shutdown 0, stop 536870912, tidying 1073741824, terminated 1610612736.
 */
final class WorkerPool {

	static final boolean enabled = true;

	/**
	 * Scheduler that owns this dispatcher.
	 */
	final TaskScheduler scheduler;

	/**
	 * Lock held on access to workers set and related bookkeeping.
	 */
	final ReentrantLock mainLock;

	/**
	 * Wait condition to support awaitTermination
	 */
	final Condition termination;

	/**
	 * Set containing all worker threads in pool. Accessed only when holding
	 * mainLock.
	 */
	final HashSet workers;

	/**
	 * Run state and worker count.
	 */
	final AtomicInteger ctl;

	/**
	 * Factory for new threads.
	 */
	volatile ThreadFactory threadFactory;

	/**
	 * Tracks largest attained pool size. Accessed only under mainLock.
	 */
	int largestPoolSize;

	/**
	 * Counter for completed tasks. Updated only on termination of worker
	 * threads. Accessed only under mainLock.
	 */
	long completedTaskCount;

	/**
	 * Core pool size is the minimum number of workers to keep alive unless
	 * allowCoreTimeout is set, in which case the minimum is zero.
	 */
	volatile int corePoolSize;

	/**
	 * Maximum pool size.
	 */
	volatile int maximumPoolSize;

	/**
	 * Timeout in nanoseconds for idle threads waiting for work. Threads use
	 * this timeout when there are more than corePoolSize present or if
	 * allowCoreTimeout. Otherwise they wait forever for new work.
	 */
	volatile long keepAliveNanos;

	/**
	 * If false, core threads stay alive even when idle. If true, core threads
	 * use keepAliveNanos to time out waiting for work.
	 */
	volatile boolean allowCoreTimeout;

	/**
	 * The queue used for handing off tasks to worker threads.
	 */
	final BlockingQueue workQueue;

	/**
	 * The owning queue. Tasks this pool cannot place are offered back to it by reject.
	 */
	final TaskQueue rejectionHandler;

	/**
	 * Workers bound to a task's worker id. Accessed only under mainLock.
	 */
	final HashMap workerById;

	/**
	 * Starts with no core threads and a synchronous hand-off queue, so every untargeted task
	 * either meets an idle worker or spawns a new one, up to 1024; idle workers expire after 10
	 * seconds.
	 */
	public WorkerPool(TaskScheduler scheduler, TaskQueue queue) {
		this.scheduler = scheduler;
		// Starts in the running state with zero workers counted.
		this.ctl = new AtomicInteger(TaskScheduler.combineFlags(-536870912, 0));
		this.mainLock = new ReentrantLock();
		this.termination = mainLock.newCondition();
		this.workers = new HashSet();
		this.workerById = new HashMap();
		this.threadFactory = new NamedThreadFactory(this);
		this.corePoolSize = 0;
		this.allowCoreTimeout = true;
		this.maximumPoolSize = 1024;
		this.keepAliveNanos = TimeUnit.SECONDS.toNanos(10);
		// A SynchronousQueue holds nothing, so an offer succeeds only while some worker is blocked
		// in poll or take on it.
		this.workQueue = new SynchronousQueue();
		this.rejectionHandler = queue;
	}

	/**
	 * Runs on the exiting worker's own thread. The count is decremented here only on abrupt exit,
	 * because getTask already decremented it before returning null.
	 */
	private void processWorkerExit(GroupWorker w, boolean completedAbruptly) {
		if (completedAbruptly) { // If abrupt, then workerCount wasn't
								// adjusted
			decrementWorkerCountLoop();
		}

		final ReentrantLock mainLock = this.mainLock;
		mainLock.lock();
		try {
			completedTaskCount += w.lastActive;
			workers.remove(w);
		} finally {
			mainLock.unlock();
		}

		// This exit may have been the last worker a shutdown was waiting for.
		tryTerminate();

		// While the pool is below stop, a worker lost to an exception is always replaced. After a
		// normal exit, a new one is started only if fewer than the minimum remain, and the minimum
		// is at least one while the shared queue holds work.
		int c = ctl.get();
		if (TaskScheduler.lessThan(c, 536870912)) {
			if (!completedAbruptly) {
				int min = allowCoreTimeout ? 0 : corePoolSize;
				if (min == 0 && !workQueue.isEmpty())
					min = 1;
				if (TaskScheduler.getValueBits(c) >= min)
					return; // replacement not needed
			}
			// This add fails past maximumPoolSize, or in shutdown once the shared queue is empty.
			addWorker(null, false);
		}
	}

	/**
	 * A worker holding its own lock is running a task and is skipped, so only idle workers get
	 * interrupted. With onlyOne, just the first worker in the set is tried.
	 */
	private void interruptWorkers(boolean onlyOne) {
		final ReentrantLock mainLock = this.mainLock;
		mainLock.lock();
		try {
			for (Iterator iterator = workers.iterator(); iterator.hasNext();) {
				GroupWorker w = (GroupWorker) iterator.next();
				Thread t = w.thread;
				if (!t.isInterrupted() && w.tryLock()) {
					try {
						t.interrupt();
					} catch (SecurityException ignore) {
					} finally {
						w.unlock();
					}
				}
				if (onlyOne)
					break;
			}

		} finally {
			mainLock.unlock();
		}
	}

	/**
	 * Fails if ctl changed since expect was read, whether the count or the run state. Callers
	 * re-read and decide again.
	 */
	private boolean compareAndIncrementWorkerCount(int expect) {

		return ctl.compareAndSet(expect, expect + 1);
	}

	/**
	 * awaitNanos returns the time left, so wake-ups before the deadline do not lengthen the total
	 * wait.
	 */
	private boolean awaitTermination(long timeout, TimeUnit unit)
			throws InterruptedException {
		long nanos = unit.toNanos(timeout);
		ReentrantLock mainLock = this.mainLock;
		mainLock.lock();
		try {
			for (;;) {
				if (TaskScheduler.greaterOrEqual(ctl.get(), 1610612736))
					return true;
				if (nanos <= 0)
					return false;
				nanos = termination.awaitNanos(nanos);
			}
		} finally {
			mainLock.unlock();
		}
	}

	/**
	 * Returns null only after taking one off the worker count. Run state stop, or shutdown with
	 * both queues empty, ends the worker. Otherwise it times out or exceeds the maximum and wins
	 * the decrement CAS.
	 */
	private BaseTask3 getTask(GroupWorker w) {
		boolean timedOut = false; // Did the last poll() time out?

		retry: for (;;) {
			int c = ctl.get();
			int rs = TaskScheduler.getFlagBits(c);

			// Check if queue empty only if necessary.
			if (rs >= 0
					&& (rs >= 536870912 || workQueue.isEmpty() && w.queue
							.isEmpty())) {
				decrementWorkerCountLoop();
				return null;
			}

			for (;;) {
				int wc = TaskScheduler.getValueBits(c);

				// Are workers subject to culling?
				boolean timed = allowCoreTimeout || wc > corePoolSize;

				// A worker over the maximum, or a timed worker whose last poll came back empty,
				// tries to leave instead of polling.
				if (!(wc > maximumPoolSize || timed && timedOut)) {
					try {
						BaseTask3 r = null;
						// A worker bound to an id polls its private queue first and falls back to
						// the shared queue only after that poll times out.
						if (w.state != 0) {
							// A bound worker can wait up to twice keepAliveNanos per round: 10 s
							// here, then 10 s on the shared queue.
							r = (BaseTask3) w.queue.poll(keepAliveNanos,
									TimeUnit.NANOSECONDS);
						}

						if (r == null) {
							r = timed ? (BaseTask3) workQueue.poll(
									keepAliveNanos, TimeUnit.NANOSECONDS)
									: (BaseTask3) workQueue.take();
						}

						if (r != null)
							return r;
						timedOut = true;
					} catch (InterruptedException retry) {
						timedOut = false;
					}
					continue retry;
				}

				if (compareAndDecrementWorkerCount(c))
					return null;
				c = ctl.get(); // Re-read ctl
				// A changed run state sends the worker back to the shutdown check. A changed count
				// only retries the decrement.
				if (TaskScheduler.getFlagBits(c) != rs)
					continue retry;
				// else CAS failed due to workercountChange; retry inner loop
			}
		}
	}

	/**
	 * Spins until one worker is taken off the count, whatever the run state.
	 */
	private void decrementWorkerCountLoop() {
		while (!compareAndDecrementWorkerCount(ctl.get()));
	}

	/**
	 * Tasks with a nonzero workerId go to the bound worker's private queue if that worker is
	 * running. The interrupt wakes it from its poll. Otherwise the task takes the normal path: a
	 * core worker, then a hand-off, then a new non-core worker, and finally the rejection handler.
	 */
	private void execute(BaseTask3 command) {

		if (command == null)
			throw new NullPointerException();

		if (command.workerId != 0) {

			final ReentrantLock mainLock = this.mainLock;
			mainLock.lock();
			try {
				GroupWorker w = (GroupWorker) workerById.get(command.workerId);
				// Only a running worker bound to this id is used. If the offer fails, the task
				// falls through to the shared path.
				if (w != null && w.running && w.queue.offer(command)) {
					// tryLock succeeds only while the worker is idle, so a worker running a task
					// is never interrupted by this. It finds the task on its next getTask.
					if (w.tryLock()) {
						try {
							w.thread.interrupt();
						} finally {
							w.unlock();
						}
					}
					return;
				}
			} finally {
				mainLock.unlock();
			}
		}

		int c = ctl.get();
		// With corePoolSize 0 this branch is never taken.
		if (TaskScheduler.getValueBits(c) < corePoolSize) {
			if (addWorker(command, true))
				return;
			c = ctl.get();
		}
		// The re-read after the hand-off covers a shutdown racing the offer: the task is withdrawn
		// and rejected. It also starts a worker if none remain.
		if (TaskScheduler.isNegative(c) && workQueue.offer(command)) {
			int recheck = ctl.get();
			if (!(TaskScheduler.isNegative(recheck)) && remove(command))
				reject(command);
			else if (TaskScheduler.getValueBits(recheck) == 0)
				addWorker(null, false);
		} else if (!addWorker(command, false))
			reject(command);
	}

	private boolean compareAndDecrementWorkerCount(int expect) {
		return ctl.compareAndSet(expect, expect - 1);
	}

	final void shutdown() {
		final ReentrantLock mainLock = this.mainLock;
		mainLock.lock();
		try {

			// The state moves before idle workers are interrupted, so each woken worker sees
			// shutdown in getTask.
			advanceRunState(0);
			interruptIdleWorkers();
		} finally {
			mainLock.unlock();
		}
		tryTerminate();
	}

	/**
	 * Only moves the run state forward and keeps the worker count bits. A target already reached
	 * or passed leaves ctl unchanged.
	 */
	private void advanceRunState(int targetState) {

		for (;;) {
			int c = ctl.get();
			if (TaskScheduler.greaterOrEqual(c, targetState)
					|| ctl.compareAndSet(c, TaskScheduler.combineFlags(
							targetState, TaskScheduler.getValueBits(c))))
				break;
		}
	}

	private boolean remove(BaseTask3 task) {
		boolean removed = workQueue.remove(task);
		// The removal may have left the queue empty, which a shutdown waits for.
		tryTerminate();
		return removed;
	}

	private void interruptIdleWorkers() {
		interruptWorkers(false);
	}

	/**
	 * Clears a stray interrupt before a task runs unless the pool is stopping. ctl is checked
	 * again after clearing so a concurrent stop keeps the interrupt.
	 */
	private void handleInterrupt() {
		if (TaskScheduler.lessThan(ctl.get(), 536870912) && Thread.interrupted()
				&& TaskScheduler.greaterOrEqual(ctl.get(), 536870912)) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Terminates only from shutdown with an empty queue, or from stop, once the worker count is
	 * zero. While workers remain, one idle worker is interrupted so the termination signal
	 * propagates.
	 */
	final void tryTerminate() {
		for (;;) {
			int c = ctl.get();
			if (TaskScheduler.isNegative(c)
					|| TaskScheduler.greaterOrEqual(c, 1073741824)
					|| TaskScheduler.getFlagBits(c) == 0 && !workQueue.isEmpty())
				return;
			if (TaskScheduler.getValueBits(c) != 0) { // Workers remain: wake one of them
				// Each worker that exits calls tryTerminate again from processWorkerExit, which
				// wakes the next. One interrupt per call is enough to reach them all.
				interruptWorkers(true);
				return;
			}

			final ReentrantLock mainLock = this.mainLock;
			mainLock.lock();
			try {
				// Tidying and terminated are set back to back under mainLock, so awaitTermination
				// waiters see terminated when signalled.
				if (ctl.compareAndSet(c, TaskScheduler.combineFlags(1073741824, 0))) {

					ctl.set(TaskScheduler.combineFlags(1610612736, 0));
					termination.signalAll();
					return;
				}
			} finally {
				mainLock.unlock();
			}
			// else retry on failed CAS
		}
	}

	/**
	 * Rejected tasks are handed back to the owning queue. They are only logged if that offer also
	 * fails.
	 */
	final void reject(BaseTask3 command) {

		if (!rejectionHandler.offer(command))
			System.err.println("reject task failed! " + command + " | "
					+ rejectionHandler);
	}

	/**
	 * The loop exits only when getTask returns null and the worker is not kept alive. If an
	 * exception escapes, completedAbruptly stays true so processWorkerExit fixes the count and
	 * replaces the worker.
	 */
	final void runWorker(GroupWorker w) {
		// Cleared so the first task is run once and not kept by the worker.
		BaseTask3 task = w.pendingTask;
		w.pendingTask = null;
		boolean completedAbruptly = true;
		try {
			retry: while (true) {
				if (task == null) {
					task = getTask(w);
					if (task == null) {
						final ReentrantLock mainLock = this.mainLock;
						mainLock.lock();
						try {
							// The first null from getTask for a bound worker with a drained queue
							// only unbinds it. The break below then still ends the worker, since
							// getTask already took it off the count.
							if (w.state != 0 && w.queue.isEmpty()) {
								// A worker bound to an id drops the binding once its queue is drained
								if (workerById.get(Integer.valueOf(w.state)) == w)
									workerById.remove(Integer.valueOf(w.state));
								w.state = 0;
							} else {
								// While the pool is running, take the worker count back and keep this worker
								stateCheck: for (;;) {
									int c = ctl.get();
									int rs = TaskScheduler.getFlagBits(c);
									if (rs >= 0)
										break;
									// Restores the decrement getTask made, then resumes waiting.
									// This happens only while the run state is negative, meaning
									// running.
									while (!compareAndIncrementWorkerCount(c)) {
										c = ctl.get();
										if (TaskScheduler.getFlagBits(c) != rs)
											continue stateCheck;
									}
									continue retry;
								}
							}
						} finally {
							mainLock.unlock();
						}
						// The count is already down here, either from getTask or, after the
						// restore loop, because the pool left the running state.
						break;
					}
				}
				// Holding its own lock marks the worker busy, so interruptWorkers and execute skip
				// it while the task runs.
				w.lock();

				handleInterrupt();
				try {
					if (task.cancelled || task.completed) {

					} else {
						// The first id-tagged task a free worker runs binds that worker to the id.
						// Later tasks with the same id are then routed to it.
						if (w.state == 0 && task.workerId != 0) {
							final ReentrantLock mainLock = this.mainLock;
							mainLock.lock();
							try {
								w.state = task.workerId;
								// The put replaces any worker bound to the same id before, so new
								// tasks with that id go here.
								workerById.put(w.state, w);
							} finally {
								mainLock.unlock();
							}
						}
						if (w.logger != null)
							w.logger.begin();

						try {
							task.attachCurrentThread();

							// Runs again while the task repeats; a task to requeue goes back
							// to this worker's queue or to the rejection handler
							do {
								task.invoke();
								task.updateState();
								if (task.completed || !task.repeating) {
									if (task.completed || task.detached) {
										break;
									} else {
										// When a requeueing task has others waiting behind it on
										// this worker, it goes to the back of this worker's queue
										// instead of repeating at once.
										if (!w.queue.isEmpty()) {
											w.queue.offer(task);
											break;
										} else if (w.state == 0
												|| w.state != task.workerId) {
											this.rejectionHandler.offer(task);
											break;
										}
									}
								}
							} while (true);
						} catch (Exception e) {

							task.error = e;
							task.reportError();
							task.onFinish();
							task.submit(task, Priority.WAKE_UP);
						} finally {
							if (w.logger != null)
								w.logger.end();
							if (!task.isReady())
								task.release();

						}
					}
				} finally {

					// Counts tasks taken, including cancelled or finished ones skipped, and is
					// added to completedTaskCount on exit.
					w.lastActive++;
					w.unlock();
				}
				// Cleared so the next round takes a task from getTask.
				task = null;
			}
			// Reached only through the break, so any exception leaves completedAbruptly true.
			completedAbruptly = false;
		} finally {
			processWorkerExit(w, completedAbruptly);
		}
	}

	/**
	 * The count is incremented by CAS before the thread exists and is rolled back if the thread is
	 * missing or the state changed. A null firstTask is allowed during shutdown only to drain a
	 * non-empty queue.
	 */
	final boolean addWorker(BaseTask3 firstTask, boolean core) {

		retry: for (;;) {
			int c = ctl.get();
			int rs = TaskScheduler.getFlagBits(c);

			if (rs >= 0
					&& !(rs == 0 && firstTask == null && !workQueue.isEmpty()))
				return false;

			for (;;) {
				int wc = TaskScheduler.getValueBits(c);

				// 0x1fffffff is the largest count the low bits of ctl can hold.
				if (wc >= 0x1fffffff || wc >= (core ? corePoolSize
						: maximumPoolSize))
					return false;
				if (compareAndIncrementWorkerCount(c))
					break retry;
				c = ctl.get(); // Re-read ctl
				// A changed run state needs the outer admission check again. A changed count only
				// needs a new CAS.
				if (TaskScheduler.getFlagBits(c) != rs)
					continue retry;

			}
		}

		GroupWorker w = new GroupWorker(this, firstTask);
		Thread t = w.thread;

		final ReentrantLock mainLock = this.mainLock;
		mainLock.lock();
		try {

			// Read again under mainLock, since a shutdown can land between the CAS and here.
			int rs = TaskScheduler.getFlagBits(ctl.get());

			if (t == null
					|| (rs >= 0 && !(rs == 0 && firstTask == null))) {
				decrementWorkerCountLoop();
				tryTerminate();
				return false;
			}

			workers.add(w);

			int s = workers.size();
			if (s > largestPoolSize)
				largestPoolSize = s;

		} finally {
			mainLock.unlock();
		}

		// Started only after it is in the workers set, so interrupts and exit bookkeeping can
		// already find it.
		t.start();
		// A worker started while the pool moves to stop still gets interrupted
		if (TaskScheduler.getFlagBits(ctl.get()) == 536870912 && !t.isInterrupted())
			t.interrupt();

		return true;
	}

}
