package unnamed;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

/**
 * Front end that lists the media folders under one local directory; no network is needed.
 */
public final class FolderTidyLauncher extends BaseTask {

	public FolderTidyLauncher(BaseBusinessActivity context) {
		super(context);
	}

	public final void scanDirectory(ProgressListener listener, String directory) {
		((BaseBusinessActivity) this.activity).mAService.addTask(new FolderTidyTask(this, directory, listener), this.id);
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
