package unnamed;

import java.io.IOException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The shared socket loop: one thread selects on the channels of connected resources. A task
 * queued here (a ConnectTask with the resource it connected, a SocketTask with the resource it
 * uses) arms a read on the resource's channel; once the channel can be read, the resource is
 * posted through that task to its listeners, which read it, and the task's reference is
 * released. Resources marked pending (WakeUpTask) are closed once unreferenced, or at once when
 * pendingClose is set.
 */
public final class EventLoop implements Runnable {
	private static final String TAG = "EventLoop";
	private static EventLoop instance;

	public final Queue<IoTask> taskQueue = new ConcurrentLinkedQueue<IoTask>();
	/** A task met a resource that is closing: close pending resources even if referenced. */
	public final AtomicBoolean pendingClose = new AtomicBoolean(false);
	/** Set by the one WakeUpTask that wakes the loop; cleared when the loop wakes. */
	public final AtomicBoolean wakeFlag = new AtomicBoolean(false);

	private volatile Selector selector;
	private volatile Thread thread;
	private long selectTimeout;

	public static synchronized EventLoop getInstance() {
		if (instance == null)
			instance = new EventLoop();
		return instance;
	}

	public boolean isRunning() {
		Thread t = thread;
		return t != null && t.isAlive();
	}

	/**
	 * Starts the loop thread unless it runs; timeout bounds each select in ms (0: until woken).
	 * True when the loop runs.
	 */
	public synchronized boolean startLoop(boolean daemon, int timeout) {
		if (isRunning())
			return true;
		try {
			selector = Selector.open();
		} catch (IOException e) {
			Logger2.logError(TAG, "no selector", e);
			return false;
		}
		selectTimeout = timeout;
		thread = new Thread(this, TAG);
		thread.setDaemon(daemon);
		thread.start();
		return true;
	}

	public void wakeup() {
		Selector s = selector;
		if (s != null && s.isOpen())
			s.wakeup();
	}

	@Override
	public void run() {
		Selector s = selector;
		try {
			while (true) {
				s.select(selectTimeout);
				wakeFlag.set(false);
				IoTask task;
				while ((task = taskQueue.poll()) != null)
					arm(s, task);
				Iterator<SelectionKey> iter = s.selectedKeys().iterator();
				while (iter.hasNext()) {
					SelectionKey key = iter.next();
					iter.remove();
					if (key.isValid() && key.isReadable()) {
						key.interestOps(0);
						dispatch((IoTask) key.attachment());
					}
				}
				closePending(s, pendingClose.getAndSet(false));
			}
		} catch (IOException e) {
			Logger2.logError(TAG, "loop ended", e);
		} finally {
			synchronized (this) {
				thread = null;
				try {
					s.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private void arm(Selector s, IoTask task) {
		IoResource resource = task.source;
		if (resource == null || !(resource.handle instanceof ConnectState))
			return;
		SocketChannel channel = ((ConnectState) resource.handle).channel;
		SelectionKey key = channel.keyFor(s);
		try {
			if (key == null || !key.isValid())
				channel.register(s, SelectionKey.OP_READ, task);
			else {
				key.attach(task);
				key.interestOps(SelectionKey.OP_READ);
			}
		} catch (IOException e) {
			Logger2.logError(TAG, "cannot select " + resource.url, e);
		}
	}

	private void dispatch(IoTask task) {
		IoResource resource = task.source;
		if (resource == null)
			return;
		task.submit(resource, Priority.WAKE_UP);
		resource.release();
	}

	private void closePending(Selector s, boolean force) {
		for (SelectionKey key : s.keys()) {
			IoResource resource = ((IoTask) key.attachment()).source;
			if (resource == null) {
				key.cancel();
			} else if (resource.pending.get() && (force || !resource.hasRefs())) {
				key.cancel();
				resource.dispose();
			}
		}
	}
}
