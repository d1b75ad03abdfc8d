package unnamed;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

/**
 * Front end that asks the server for the devices around a map position.
 */
public final class MoveTask extends BaseTask {

	/**
	 * The activity's mAService queues this front end's workers under its id.
	 */
	public MoveTask(BaseBusinessActivity context) {
		super(context);
	}

	/**
	 * Queues a worker only when the network check passes.
	 */
	public final void execute(Endpoint endpoint, ProgressListener listener) {
		// When the check fails, nothing is queued and no worker reports to the listener.
		if (this.checkNetwork(listener)) {
			((BaseBusinessActivity) this.activity).mAService.addTask(new MoveWorker(this, endpoint, listener), this.id);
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
