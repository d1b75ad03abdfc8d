/*
 * Keeps the state of a task run by a TaskScheduler: volatile lifecycle flags, a deadline in epoch
 * milliseconds, a retry byte packing a count and a limit, and an int status word whose nonzero
 * value changes how deadlines are set. release() makes the task ready, and only then does
 * schedule(long) ask the manager for the timeout callback that unschedule() and dispose() later
 * close. attachCurrentThread() marks a run started, updateState() decides whether it completed,
 * and reset() clears the run flags for another round.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public abstract class BaseTask3 extends BaseTask2 implements SoapCallback2 {
	protected volatile boolean scheduled;

	protected volatile boolean cancelable;

	protected volatile boolean completed;

	protected volatile boolean abort;

	protected volatile boolean paused;

	protected volatile boolean repeating;

	protected volatile boolean locked;

	protected volatile boolean dirty;

	protected volatile boolean detached;

	protected volatile boolean wakeOnEvent;

	protected volatile boolean started;

	protected volatile boolean ready;

	protected volatile boolean stopped;

	public volatile int priority, order, kind;
	public volatile int seconds;
	public long startTime;
	protected volatile long deadline;
	protected volatile long remaining;
	// low nibble: retry count, high nibble: retry limit
	byte retries;
	/**
	 * Low 24 bits act as a counter: incrementCounter masks with 0x40ffffff, so a carry out of them
	 * is dropped, e.g. 0x00ffffff plus one is 0x01000000, which masks to 0.
	 */
	volatile int status;
	volatile int sequenceNo;
	// pool worker the task is bound to (0: any), front end that queued it
	volatile int workerId, listenerId;

	protected Thread thread;
	protected transient TaskScheduler manager;
	public Object attachment;
	public LoaderCallback timeout;
	public Attributes owner;
    
	protected ProgressListener2 handler;
	protected final transient ReentrantLock lock;
	protected final transient Condition condition;

	public BaseTask3(int kind) {
		this(kind, null);
	}

	public BaseTask3(int kind, ProgressListener2 handler) {
		this.kind = kind;
		this.handler = handler;
		lock = new ReentrantLock();
		condition = lock.newCondition();
	}

	private ReentrantLock getLock() {
		if (lock == null)
			throw new NullPointerException();
		return lock;
	}

	final void resetStartTime() {
		this.startTime = System.currentTimeMillis();
	}

	private int refreshFlags() {
		// bit 0x8000000 marks a deadline that has not passed yet
		if (getRemaining(TimeUnit.MILLISECONDS) > 0)
			status |= 0x8000000;
		else
			status &= 0x40ffffff;
		return status;
	}

	private void incrementCounter() {
		status++;
		status &= 0x40ffffff;
	}

	private void clearFlags() {
		status = 0;
	}

	private boolean hasFlags() {
		return status != 0;
	}

	private long getRemainingMillis() {
		return deadline - System.currentTimeMillis();
	}

	private boolean isStarted() {
		return started;
	}

	final boolean isLocked() {
		return locked;
	}

	private boolean isCancelable() {
		return cancelable;
	}

	private int getRetryCount() {
		return retries & 0xf;
	}

	private boolean hasRetriesLeft() {
		// High nibble is the limit and low nibble the count: 0x31 gives 3 > 1, so true, while 0x33
		// gives false.
		return (retries >> 4) > (retries & 0xf);
	}

	private Thread getThread() {
		return thread;
	}

	private long getStartTime() {
		return startTime;
	}

	private static void noop() {
	}

	private Object getAttachment() {
		return attachment;
	}

	private ProgressListener2 getHandler() {
		return handler;
	}

	private void reschedule(int timeout, TimeUnit unit) {
		// reset() zeroes the deadline and bumps the retry count before the new deadline is
		// computed.
		reset();
		setDeadline(timeout, unit);
	}

	private void setHandler(ProgressListener2 handler) {
		this.handler = handler;
	}

	private boolean attachIfActive(Object attachment) {
		boolean f = true;
		// Attaches and resets only when the task has completed; otherwise it returns false and
		// changes nothing.
		if (!completed)
			f = false;
		else {
			this.attachment = attachment;
			reset();
		}
		return f;
	}

	private void setOrder(int order) {
		if (order != this.order) {
			this.order = order;
			// Runs only on a real change and needs a non-null manager, so it fails after
			// dispose().
			manager.sequencer.reschedule(this);
		}
	}

	private void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	private void setAttachment(Object attachment) {
		this.attachment = attachment;
	}

	private void setRetryCount(int retry) {
		// Keeps the count nibble and writes the argument's low four bits as the limit: retries
		// 0x02 with 5 becomes 0x52.
		this.retries &= 0xf;
		this.retries |= (retry & 0xf) << 4;
	}

	public final long getRemaining(TimeUnit unit) {
		return (unit.convert((deadline - System.currentTimeMillis()),
				TimeUnit.MILLISECONDS));
	}

	public final void setSeconds(int second, Attributes loaderCallback2) {
		if (second < 0) {
			throw new IllegalArgumentException("second must > 0");
		}
		this.seconds = second;
		owner = loaderCallback2;
	}

	public final void schedule(long fault_outTime) {
			// Does nothing until release() sets ready; reset() clears ready again.
			if (ready) {
				timeout = manager
						.prepareTask(fault_outTime, timeout, this);
				scheduled = true;
			}
	}

	protected final void setDeadline(long timeout, TimeUnit unit) {
		if (timeout > 0) {
			// While status is nonzero the deadline stays put: the gap to the new target goes to
			// remaining and dirty is set, e.g. a deadline of now+1000 and 3 seconds give remaining
			// of about 2000. A timeout of zero or less is ignored.
			if (hasFlags()) {
				remaining = System.currentTimeMillis()
						+ TimeUnit.MILLISECONDS.convert(timeout, unit)
						- deadline;
				updateDirty();
			} else
				deadline = System.currentTimeMillis()
						+ TimeUnit.MILLISECONDS.convert(timeout, unit);
		}
	}

	public final void copyFrom(BaseTask3 task) {
		kind = task.kind;
		// Takes only the limit nibble, so the copy starts with a count of zero: 0x53 becomes 0x50.
		retries = (byte) (task.retries & 0xf0);
		priority = task.priority;
		handler = task.handler;
		owner = task.owner;
		seconds = task.seconds;
	}

	public final void submit(TaskCallback v) {
		submit(v, Priority.NOWAKE_UP);
	}

	public final void submit(TaskCallback v, Priority priority) {
		// The progress value comes from the inherited code field and is stamped only on callbacks
		// whose result code is still 0.
		int progress = code;
		if (manager != null) {
			if (v.getResultCode() == 0)
				v.setProgress(progress);
			boolean signal = this.manager.offerTask(v);
			// The worker is interrupted only when offerTask returns true, the task wakes on events
			// and WAKE_UP was asked for; the one-argument overload passes NOWAKE_UP, so it never
			// interrupts.
			if (signal && wakeOnEvent && Priority.WAKE_UP.equals(priority)) {
				
				manager.interruptWorker();
			}
		}
	}

	@Override
	public final void execute(TaskCallback v, Priority priority, final int code) {
		if (manager != null) {
			if (v.getResultCode() == 0)
				v.setProgress(code);
			boolean signal = this.manager.offerTask(v);
			if (signal && wakeOnEvent && Priority.WAKE_UP.equals(priority)) {
				manager.interruptWorker();
			}
		}
	}

	@Override
	public void dispose() {
		this.owner = null;
		this.attachment = null;
		this.thread = null;
		this.handler = null;
		this.thread = null;
		this.manager = null;
		// The timeout callback is disposed only if it reports itself disposable, but the reference
		// is dropped either way; with manager null, submit and execute then do nothing.
		if(timeout!=null)
		if(timeout.isDisposable())
		timeout.dispose();
		timeout = null;
		super.dispose();
	}

	@Override
	public void release() {
		ready = true;
	}

	@Override
	public void sendRequest() {
		// Reads the field once so the liveness checks and the interrupt act on the same thread
		// even if dispose() clears it meanwhile.
		Thread thread = this.thread;
		if (thread != null) {
			if (thread.isAlive() && !thread.isInterrupted()) {
				try {
					thread.interrupt();
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public void cancel() {
	}

	@Override
	public boolean isDisposable() {
		return (completed || detached) && disposable;
	}

	@Override
	public final boolean isRunning() {
		return scheduled;
	}

	public final void markCompleted() {
		completed = true;
	}

	public final boolean isWakeOnEvent() {
		return wakeOnEvent;
	}
	
	public final boolean isDetached() {
		return detached;
	}

	public final boolean isCompleted() {
		return completed;
	}

	public final boolean isReady() {
		return ready;
	}

	public final void reset() {
		error = null;
		deadline = 0;
		// The count saturates at 15 so the increment never carries into the limit nibble: 0x32
		// becomes 0x33, and 0x3f stays 0x3f.
		retries += (retries & 0xf) < 15 ? 1 : 0;
		dirty = false;
		completed = false;
		started = false;
		ready = false;
		onReset();
	}

	/**
	 * Hook run at the end of reset().
	 */
	protected void onReset() {
	}

	/**
	 * Ends the task: marked completed, the pool neither runs nor queues it again, and its wake-up
	 * alarm is cancelled.
	 */
	public void finish() {
		completed = true;
		unschedule();
	}

	/**
	 * Stops the task for good: cancelled, so the engine drops it, its alarm cancelled and its
	 * thread interrupted.
	 */
	public void stop() {
		stopped = true;
		cancelled = true;
		unschedule();
		sendRequest();
	}

	/**
	 * Cancels the wake-up alarm that schedule(long) armed.
	 */
	public final void unschedule() {
		if (timeout != null)
			timeout.onComplete();
		scheduled = false;
	}

	protected boolean isPaused() {
		return paused;
	}	
	
	protected final void attachCurrentThread() {
		this.thread = Thread.currentThread();
		started = true;
	}	

	public final void detach() {
		detached = true;
	}	

	public final void updateDirty() {
		// Only sets dirty, never clears it; clearing is left to updateState().
		dirty = hasFlags() ? true : dirty;
	}

	protected void updateState() {
		// A task that is neither cancelable, repeating nor paused completes after one run; a
		// paused task, or a repeating one that does not wake on events, only has started cleared
		// so it can run again.
		if (!cancelable && !repeating && !paused) {
			completed = true;
			started = false;
		} else if (!completed && (paused || (repeating && !wakeOnEvent))) {
			started = false;
		}
		dirty = false;
	}

	@Override
	public final void onFinish() {
		if (isDisposable()) {
			dispose();
		}
	}

	protected void onTimeout() {
		 
	}
	
	protected final void reportError() {
		Logger2.logError("BaseTask3", getClass().getName() + " failed", error);
		if (handler != null) {
			handler.onEvent(ProgressKind.error);
		}
	}
	
}
