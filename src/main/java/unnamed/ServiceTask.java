/*
 * Creates ServiceRunnable work for an activity's mAService. Its lifecycle hooks do nothing, and
 * onAccept and onReject return false.
 */
package unnamed;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

public final class ServiceTask extends BaseTask {

	public ServiceTask(BaseBusinessActivity pActivity) {
		super(pActivity);
	}

	public final void execute(Ticket ticket, ProgressListener progressListener) {
		// A ServiceRunnable is queued under this task's id only when checkNetwork, given the
		// listener, returns true; otherwise nothing is queued.
		if (checkNetwork(progressListener)) {
			((BaseBusinessActivity) this.activity).mAService.addTask(new ServiceRunnable(this, ticket, progressListener), id);
		}
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onResult(Object result) {
	}

	@Override
	public final boolean onAccept(TaskCallback callback, TaskScheduler scheduler) {
		return false;
	}

	@Override
	public final boolean onReject(TaskCallback callback, TaskScheduler scheduler) {
		return false;
	}

}
