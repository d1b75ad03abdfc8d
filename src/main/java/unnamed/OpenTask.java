package unnamed;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

/**
 * Front end that asks the server for the Wi-Fi networks a device sees.
 */
public final class OpenTask extends BaseTask {

	/**
	 * The activity's mAService queues the Wi-Fi request worker under this task's id.
	 */
	public OpenTask(BaseBusinessActivity context) {
		super(context);
	}

	/**
	 * Queues a worker only when the network check passes.
	 */
	public final void requestWifiInfo(String puId, ProgressListener listener) {
		// A failed check queues nothing, so no Wi-Fi request is made.
		if (this.checkNetwork(listener)) {
			((BaseBusinessActivity) this.activity).mAService.addTask(new OpenWorker(this, puId, listener), this.id);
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
