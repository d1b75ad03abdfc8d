package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The task engine: a delay queue of BaseTask3s (sequencer) that a loop thread (TaskProcessor)
 * hands to a worker pool (WorkerPool). Front ends and service tasks register as listeners and get
 * the events that tasks post; once attached to a service it also keeps the device awake for due
 * tasks through AlarmManager alarms, a wake lock and the screen broadcasts.
 */
public class TaskScheduler {
	private static final String TAG = "TaskScheduler";

	/** Low 29 bits of a pool's ctl hold the worker count, the high 3 bits its run state. */
	private static final int COUNT_MASK = 0x1fffffff;

	/** Delay of an alarm whose time is left unset. */
	static final long defaultDelay = TimeUnit.MINUTES.toMillis(1);

	public final TaskQueue sequencer;
	final TaskProcessor processor;
	private final Map<Integer, BaseEntity> listeners = new LinkedHashMap<Integer, BaseEntity>();
	private final CopyOnWriteArrayList<BaseEntity> filters = new CopyOnWriteArrayList<BaseEntity>();
	private BaseEntity kernel;

	/** Wake-up settings; wakeInterval is how often the device is woken while the screen is off. */
	public final Settings settings = new Settings();
	final Map<Integer, AlarmEntry> alarms = new ConcurrentHashMap<Integer, AlarmEntry>();
	Context context;
	AlarmManager alarmManager;
	PowerManager powerManager;
	String alarmAction;
	String refreshAction;
	volatile boolean screenOn = true;
	private WakeLockHolder wakeLock;
	private ScreenReceiver receiver;

	public static final class Settings {
		/**
		 * Default 300000 ms. Zero or less turns the periodic wake-up off.
		 */
		public final AtomicLong wakeInterval = new AtomicLong(TimeUnit.MINUTES.toMillis(5));
	}

	/**
	 * Due tasks first; equal times go by order, then by the sequence number the queue gave them.
	 */
	static final class TaskOrder implements Comparator<BaseTask3> {
		@Override
		public final int compare(BaseTask3 a, BaseTask3 b) {
			// Compares 0 only for the same object, so distinct tasks that tie on every field are
			// both kept in a sorted queue.
			if (a == b)
				return 0;
			if (a.deadline != b.deadline)
				return a.deadline < b.deadline ? -1 : 1;
			if (a.order != b.order)
				return a.order < b.order ? -1 : 1;
			if (a.sequenceNo != b.sequenceNo)
				return a.sequenceNo < b.sequenceNo ? -1 : 1;
			// This is the last tie-break, so distinct tasks never compare equal.
			return System.identityHashCode(a) < System.identityHashCode(b) ? -1 : 1;
		}
	}

	public TaskScheduler() {
		sequencer = new TaskQueue(new TaskOrder(), this);
		processor = new TaskProcessor(this);
		// As a daemon, the loop thread does not keep the process alive.
		processor.setDaemon(true);
		processor.start();
	}

	// ctl of the worker pool: run state | worker count ------------------------------

	static int combineFlags(int runState, int count) {
		// runState must use only the high 3 bits and count must stay below 2^29, or the two fields
		// overlap.
		return runState | count;
	}

	static int getFlagBits(int c) {
		// For example, 0xE0000005 gives 0xE0000000.
		return c & ~COUNT_MASK;
	}

	static int getValueBits(int c) {
		// For example, 0xE0000005 gives 5.
		return c & COUNT_MASK;
	}

	/**
	 * Whole ctl values are compared. The state sits in the high bits, so the count never reorders
	 * two different states.
	 */
	static boolean lessThan(int c, int s) {
		return c < s;
	}

	static boolean greaterOrEqual(int c, int s) {
		return c >= s;
	}

	/** Only the running state is negative. */
	static boolean isNegative(int c) {
		return c < 0;
	}

	// tasks -------------------------------------------------------------------------

	/**
	 * Queues a task for the listener with the given id; a pool thread runs it once it is due. A
	 * task still waiting in the queue is only put back in order, so it stays there once.
	 */
	public boolean addTask(BaseTask3 task, int listenerId) {
		// Both are set before the task is queued; removeTasks matches on listenerId.
		task.manager = this;
		task.listenerId = listenerId;
		return sequencer.reschedule(task) || sequencer.offer(task);
	}

	/**
	 * Runs a plain Runnable on a pool thread; with wake the device is kept awake until the queue
	 * is idle again.
	 */
	public boolean submit(Runnable task, boolean wake) {
		// Id 0 belongs to no listener, but removeTasks(0) still drops these tasks.
		boolean queued = addTask(new RunnableTask(task), 0);
		if (wake)
			refresh();
		return queued;
	}

	public boolean addTaskListener(BaseTask listener) {
		return register(listener);
	}

	public boolean addListener(BaseServiceTask listener) {
		return register(listener);
	}

	/**
	 * Drops the listener and the tasks it queued that have not started yet.
	 */
	public void removeTasks(int listenerId) {
		// The two locks are taken one after the other, never together.
		synchronized (listeners) {
			listeners.remove(listenerId);
		}
		ReentrantLock lock = sequencer.lock;
		lock.lock();
		try {
			for (Iterator<BaseTask3> it = sequencer.tasks.iterator(); it.hasNext();) {
				BaseTask3 task = it.next();
				if (task.listenerId == listenerId) {
					it.remove();
					// Only tasks still queued are reset and marked cancelled. A task already
					// handed to the pool is not touched.
					task.status = 0;
					task.cancelled = true;
				}
			}
		} finally {
			lock.unlock();
		}
	}

	public void removeListener(int id) {
		removeTasks(id);
	}

	public void setKernel(NoOpFilter kernel) {
		this.kernel = kernel;
	}

	public void addFilter(BaseEntity filter) {
		filters.addIfAbsent(filter);
	}

	private boolean register(BaseEntity listener) {
		synchronized (listeners) {
			// A second listener with the same id is refused, and the first one stays.
			if (listeners.containsKey(listener.id))
				return false;
			listeners.put(listener.id, listener);
			return true;
		}
	}

	/**
	 * An event a task posted (BaseTask3.submit): the kernel may take it first, any filter may
	 * drop it, then the listeners are offered it in the order they registered until one takes
	 * it. Returns whether it was taken.
	 */
	final boolean offerTask(TaskCallback event) {
		BaseEntity kernel = this.kernel;
		// The kernel is read once, so a concurrent setKernel cannot switch it halfway.
		if (kernel != null && kernel.enabled && kernel.onAccept(event, this))
			return true;
		for (BaseEntity filter : filters) {
			// A filter that returns true drops the event: no listener sees it.
			if (filter.enabled && filter.onReject(event, this))
				return false;
		}
		ArrayList<BaseEntity> targets;
		synchronized (listeners) {
			// The values are copied under the lock, so the callbacks run without it and may
			// register or remove listeners.
			targets = new ArrayList<BaseEntity>(listeners.values());
		}
		for (BaseEntity listener : targets) {
			if (listener.enabled && listener.onAccept(event, this))
				return true;
		}
		return false;
	}

	/**
	 * Wakes the loop thread so it looks at the queue again.
	 */
	final void interruptWorker() {
		processor.interrupt();
	}

	/**
	 * Arms the wake-up alarm of a task (BaseTask3.schedule), reusing its previous one. Without an
	 * attached service there is no alarm to arm.
	 */
	final LoaderCallback prepareTask(long time, LoaderCallback previous, BaseTask3 task) {
		// Before attach this returns previous unchanged, which may be null.
		if (alarmManager == null)
			return previous;
		LoaderCallback entry = previous != null ? previous : new AlarmEntry(this);
		entry.onResult(task);
		entry.onProgress(time);
		return entry;
	}

	final ErrorReporter getErrorReporter() {
		return new ErrorReporter();
	}

	// calls from the queue and the loop thread --------------------------------------

	/** The queue is empty: nothing to stay awake for. */
	final void onStart() {
		if (wakeLock != null)
			wakeLock.onCancel();
	}

	/**
	 * The queue waits for its head until wakeTime; with the screen off an alarm wakes the device
	 * then.
	 */
	final void onTick(long wakeTime) {
		if (wakeLock != null)
			wakeLock.onCancel();
		// An alarm is set only once attached and while the screen is off.
		if (alarmManager != null && !screenOn)
			alarmManager.set(AlarmManager.RTC_WAKEUP, wakeTime, refreshIntent());
	}

	/** After a pass of the loop: forgets listeners and filters that were disabled. */
	final void onProcessed() {
		synchronized (listeners) {
			// The iterator's remove is used under the lock, so the map is never changed
			// mid-iteration.
			for (Iterator<BaseEntity> it = listeners.values().iterator(); it.hasNext();) {
				if (!it.next().enabled)
					it.remove();
			}
		}
		// The list is copy-on-write, so removing during the loop does not disturb the iteration.
		for (BaseEntity filter : filters) {
			if (!filter.enabled)
				filters.remove(filter);
		}
	}

	/** The loop thread ended: the pool is shut down. */
	final void onStop() {
		WorkerPool pool = processor.worker;
		if (pool != null)
			pool.shutdown();
		processor.dispose();
	}

	public void stop() {
		// running is cleared before the interrupt, so the loop sees it when it wakes and ends.
		processor.running = false;
		processor.interrupt();
		// context is set only by attach, which is also what registers receiver.
		if (context != null) {
			context.unregisterReceiver(receiver);
			cancelWakeUp();
		}
		// Iterates a copy, so entries may leave alarms while they are disposed.
		for (AlarmEntry entry : new ArrayList<AlarmEntry>(alarms.values()))
			entry.dispose();
		if (wakeLock != null)
			wakeLock.onCancel();
	}

	// wake-up side ------------------------------------------------------------------

	public void attach(Service service) {
		context = service;
		alarmManager = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
		powerManager = (PowerManager) service.getSystemService(Context.POWER_SERVICE);
		// hashCode keeps the actions distinct per scheduler, so two schedulers in one app do not
		// get each other's alarms.
		alarmAction = service.getPackageName() + ".action.TASK_ALARM." + hashCode();
		refreshAction = service.getPackageName() + ".action.TASK_REFRESH." + hashCode();
		// The screen broadcasts report only changes, so the starting state is read here.
		screenOn = powerManager.isScreenOn();
		wakeLock = new WakeLockHolder(this);
		wakeLock.onError(TAG);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(alarmAction);
		filter.addAction(refreshAction);
		receiver = new ScreenReceiver(this);
		// Android 13 and later take an export flag. Not exported, the receiver gets only this
		// app's broadcasts.
		if (Build.VERSION.SDK_INT >= 33)
			service.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			service.registerReceiver(receiver, filter);
	}

	private PendingIntent refreshIntent() {
		Intent intent = new Intent(refreshAction);
		// With the package set, the broadcast goes to this app only.
		intent.setPackage(context.getPackageName());
		// The same action and request code 0 give one shared PendingIntent. A new set replaces the
		// earlier alarm, and cancel finds it. FLAG_IMMUTABLE is required from Android 12.
		return PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/** One wake-up after the interval; refresh arms the next while the screen stays off. */
	final void scheduleWakeUp(long interval) {
		// Wall-clock time; for example, an interval of 300000 ms fires five minutes from now,
		// waking the device.
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, refreshIntent());
	}

	final void cancelWakeUp() {
		// This uses the same intent as onTick and scheduleWakeUp, so it cancels whichever of them
		// set the alarm.
		alarmManager.cancel(refreshIntent());
	}

	/**
	 * Keeps the device awake and has the loop thread look at the queue again.
	 */
	public void refresh() {
		if (wakeLock != null)
			wakeLock.onConfirm();
		ReentrantLock lock = sequencer.lock;
		lock.lock();
		try {
			// A Condition may only be signalled while holding its lock.
			sequencer.notEmpty.signalAll();
		} finally {
			lock.unlock();
		}
		long interval = settings.wakeInterval.get();
		// Repeats only while the screen is off and the interval is positive.
		if (alarmManager != null && !screenOn && interval > 0L)
			scheduleWakeUp(interval);
	}

	final void onScreenOn() {
		// With the screen on, the pending periodic wake-up is dropped.
		cancelWakeUp();
		refresh();
	}

	/**
	 * A task alarm went off: stay awake and look at the queue again after the delay.
	 */
	final void scheduleCheck(long delay) {
		if (wakeLock != null)
			wakeLock.onConfirm();
		scheduleWakeUp(delay);
	}
}
