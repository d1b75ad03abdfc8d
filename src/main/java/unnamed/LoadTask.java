package unnamed;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

/**
 * Front end that reads the saved accounts from the local database; no network is needed.
 */
public final class LoadTask extends BaseTask {

	public LoadTask(BaseBusinessActivity context) {
		super(context);
	}

	/**
	 * Always queues, skipping the network check the other front ends make, and the listener gets
	 * the result.
	 */
	public final void submit(ProgressListener listener) {
		((BaseBusinessActivity) this.activity).mAService.addTask(new LoadWorker(this, listener), this.id);
	}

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
