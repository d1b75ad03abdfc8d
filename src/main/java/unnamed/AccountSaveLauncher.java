package unnamed;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

/**
 * Front end that asks the server to reset a password.
 */
public final class AccountSaveLauncher extends BaseTask {

	public AccountSaveLauncher(BaseBusinessActivity context) {
		super(context);
	}

	/**
	 * Queues a worker only when the network check passes.
	 */
	public final void execute(SearchCriteria criteria, ProgressListener listener) {
		// When the check fails, nothing is queued.
		if (this.checkNetwork(listener)) {
			((BaseBusinessActivity) this.activity).mAService.addTask(new AccountSaveTask(this, criteria, listener), this.id);
		}
	}

	/**
	 * Results go to the listener handed to execute through AccountSaveTask, so these hooks do
	 * nothing.
	 */
	@Override
	public final void onStart() {
	}

	@Override
	public final void onResult(Object result) {
	}

	@Override
	public final boolean onAccept(TaskCallback info, TaskScheduler task) {
		return false;
	}

	@Override
	public final boolean onReject(TaskCallback info, TaskScheduler task) {
		return false;
	}

}
