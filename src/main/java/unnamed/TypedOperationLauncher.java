package unnamed;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

/**
 * Front end that asks the server to send an authentication code to a phone.
 */
public final class TypedOperationLauncher extends BaseTask {

	public TypedOperationLauncher(BaseBusinessActivity context) {
		super(context);
	}

	/**
	 * Queues a worker only when the network check passes.
	 */
	public final void execute(String phoneNumber, int authType, ProgressListener listener) {
		// When the check fails, no worker is queued.
		if (this.checkNetwork(listener)) {
			((BaseBusinessActivity) this.activity).mAService.addTask(new TypedOperationTask(this, phoneNumber, authType, listener), this.id);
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
		// Never takes an event, so offerTask offers it to the next listener.
		return false;
	}

	@Override
	public final boolean onReject(TaskCallback info, TaskScheduler task) {
		return false;
	}

}
