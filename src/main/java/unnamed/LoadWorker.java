package unnamed;

import java.util.ArrayList;

/**
 * Hands the saved accounts, most recently used first, to the listener as an ArrayList of
 * UsageRecord.
 */
public final class LoadWorker extends BaseTask3 {

	public static final int TASK_CODE = -131105;

	final LoadTask owner;
	final ProgressListener callback;

	public LoadWorker(LoadTask owner, ProgressListener callback) {
		super(0);
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final int getCode() {
		return TASK_CODE;
	}

	@Override
	public final void invoke() {
		// The listener is called on the thread that runs invoke. Nothing is posted to the main
		// thread here.
		this.callback.createProgress();
		ArrayList<UsageRecord> accounts = BaseTask.userDao.findAll();
		this.callback.finishProgress(accounts);
	}

	@Override
	public final void cancel() {
		this.cancelled = true;
		super.cancel();
	}

}
