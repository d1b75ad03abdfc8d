package unnamed;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

public final class PackageDownloadTask extends BaseTask {

	public PackageDownloadTask(BaseBusinessActivity context) {
		super(context);
	}
	
	/**
	 * Queues a worker only when the network check passes.
	 */
	public final void execute(Banner packageInfo, ProgressListener listener){
        if (this.checkNetwork(listener)) {
        	((BaseBusinessActivity) this.activity).mAService.addTask(new PackageDownloadWorker(this, packageInfo, listener), this.id);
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
