package unnamed;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

/**
 * Front end that asks the server to take a pre-acceptance order.
 */
public final class RecordOperationLauncher extends BaseTask {

	/**
	 * The activity's mAService queues the order worker under this task's id.
	 */
	public RecordOperationLauncher(BaseBusinessActivity context) {
		super(context);
	}

	/**
	 * Queues a worker only when the network check passes.
	 */
	public final void submit(AccountInfo accountInfo, ProgressListener listener) {
		// A failed check queues nothing, so no order is sent.
		if (this.checkNetwork(listener)) {
			((BaseBusinessActivity) this.activity).mAService.addTask(new RecordOperationTask(this, accountInfo, listener), this.id);
		}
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
