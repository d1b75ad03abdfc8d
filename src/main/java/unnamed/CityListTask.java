package unnamed;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

/**
 * Front end that asks the server for the city list of the given type.
 */
public final class CityListTask extends BaseTask {

	public CityListTask(BaseBusinessActivity context) {
		super(context);
	}

	/**
	 * Queues a worker only when the network check passes.
	 */
	public final void startAction(int cityType, ProgressListener listener) {
		if (this.checkNetwork(listener)) {
			((BaseBusinessActivity) this.activity).mAService.addTask(new CityListWorker(this, cityType, listener), this.id);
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
