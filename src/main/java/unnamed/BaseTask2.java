package unnamed;

import java.io.InterruptedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

/**
 * Root of tasks, events and items: a result code, an error, a progress value and a small named
 * value store, as TaskCallback describes.
 */
public abstract class BaseTask2 implements TaskCallback, Disposable {
	protected int code;
	protected Exception error;
	protected boolean disposable;
	/**
	 * volatile so a change made on one thread is seen by readers on another.
	 */
	protected volatile boolean cancelled;
	private volatile boolean done;
	private volatile int progress;
	private final Map<String, Object> values = new HashMap<String, Object>();

	/**
	 * The kind of task, event or item.
	 */
	public abstract int getCode();

	@Override
	public void onStart() {
		// Resets the flags so the task can start again; values and progress are kept.
		done = false;
		cancelled = false;
		error = null;
	}

	@Override
	public void onComplete() {
		done = true;
	}

	@Override
	public void onResult(Map result) {
		// Every access to values locks the map, since HashMap is not thread-safe.
		synchronized (values) {
			// Keys in result overwrite existing ones and the others stay; a null result throws
			// NullPointerException.
			values.putAll(result);
		}
	}

	@Override
	public void onError(Exception e) {
		error = e;
	}

	@Override
	public boolean isSuccess() {
		// done alone is not success: an error or a cancel still makes this false.
		return done && error == null && !cancelled;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public int getResultCode() {
		return code;
	}

	@Override
	public Exception getError() {
		return error;
	}

	@Override
	public void putValue(String name, Object value) {
		synchronized (values) {
			values.put(name, value);
		}
	}

	@Override
	public Object getValue(String name) {
		synchronized (values) {
			return values.get(name);
		}
	}

	/**
	 * A timeout is an error of a timeout kind (a timed-out wait, or an interrupted or timed-out
	 * read).
	 */
	@Override
	public boolean isTimeout() {
		// SocketTimeoutException also counts, as it is an InterruptedIOException.
		return error instanceof TimeoutException || error instanceof InterruptedIOException;
	}

	@Override
	public void setProgress(int progress) {
		this.progress = progress;
	}

	@Override
	public int getProgress() {
		return progress;
	}

	@Override
	public void dispose() {
		// Clears values and error but keeps code, flags and progress.
		synchronized (values) {
			values.clear();
		}
		error = null;
	}

	@Override
	public boolean isDisposable() {
		return disposable;
	}
}
