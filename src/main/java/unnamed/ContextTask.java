/*
 * Base for tasks that need an Android Context. It starts in the ready state and holds the context
 * until dispose clears it. finish and stop map onto the inherited completed and stopped flags.
 */
package unnamed;

import android.content.Context;

public abstract class ContextTask extends BaseTask3 {



	/**
	 * The states run consecutively up from STATE_IDLE, and STATE_READY has the same value as
	 * STATE_IDLE.
	 */
	protected static final int STATE_IDLE = -16384;
	static final int STATE_READY = STATE_IDLE;
	protected static final int STATE_LOADING =  STATE_IDLE + 1;
	protected static final int STATE_LOADED = STATE_IDLE + 2;
	protected static final int STATE_FAILED = STATE_IDLE + 3;
	protected static final int STATE_CANCELLED = STATE_IDLE + 4;
	protected static final int STATE_PAUSED = STATE_IDLE + 5;
	protected static final int STATE_RESUMED = STATE_IDLE + 6;
	protected static final int STATE_STOPPED = STATE_IDLE + 7;
	protected static final int STATE_FINISHED = STATE_IDLE + 8;
	protected static final int STATE_ABORTED = STATE_IDLE + 9;

	public static final String CONTACTS_CACHE_FILE = "contacts.buf";
	public static final String DOWNLOAD_CACHE_FILE = "download.buf";

	protected Context context;

	public ContextTask(Context context) {
		super(STATE_READY);
		this.context = context;
	}

	@Override
	protected final void onReset() {
	}

	private void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void dispose() {
		context = null;
		super.dispose();
	}

	@Override
	public final void finish() {
		completed = true;
	}

	@Override
	public void stop() {
		// The flag is set before the base stop runs.
		stopped = true;
		super.stop();
	}

}
