package unnamed;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

/**
 * Front end that lists the pictures and videos of one local media folder; no network is needed.
 */
public final class MediaScanLauncher extends BaseTask {

	public MediaScanLauncher(BaseBusinessActivity context) {
		super(context);
	}

	/**
	 * Queues without a network check. A missing folder yields an empty list.
	 */
	public final void scan(ProgressListener listener, String path) {
		((BaseBusinessActivity) this.activity).mAService.addTask(new MediaScanTask(this, path, listener), this.id);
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
