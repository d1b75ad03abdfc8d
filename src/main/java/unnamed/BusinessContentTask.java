package unnamed;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

/**
 * Front end that asks the server for the business content list of the signed-in user.
 */
public final class BusinessContentTask extends BaseTask {

	public BusinessContentTask(BaseBusinessActivity context) {
		super(context);
	}

	/**
	 * Queues a worker only when the network check passes.
	 */
	public final void request(String userName, ProgressListener listener) {
		// No worker is queued when checkNetwork fails; a queued worker carries this front end's
		// id.
		if (this.checkNetwork(listener)) {
			((BaseBusinessActivity) this.activity).mAService.addTask(new BusinessContentWorker(this, userName, listener), this.id);
		}
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onResult(Object result) {
	}

	/**
	 * Returning false in both hooks lets every posted event pass on to later listeners.
	 */
	@Override
	public final boolean onAccept(TaskCallback info, TaskScheduler task) {
		return false;
	}

	@Override
	public final boolean onReject(TaskCallback info, TaskScheduler task) {
		return false;
	}

}
