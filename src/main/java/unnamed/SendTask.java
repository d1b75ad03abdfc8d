package unnamed;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

/**
 * Front end for the login: asks the server address for the account, then logs in.
 */
public final class SendTask extends BaseTask {

	/**
	 * The activity's mAService queues the login worker under this task's id.
	 */
	public SendTask(BaseBusinessActivity context) {
		super(context);
	}

	/**
	 * Queues a worker only when the network check passes.
	 */
	public final void submit(String account, String imsi, String password, ProgressListener listener) {
		// A failed check queues nothing, so neither the address request nor the login is made.
		if (this.checkNetwork(listener)) {
			((BaseBusinessActivity) this.activity).mAService.addTask(new SendWorker(this, account, imsi, password, listener), this.id);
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
