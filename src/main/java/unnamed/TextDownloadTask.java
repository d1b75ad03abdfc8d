package unnamed;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

public final class TextDownloadTask extends BaseTask {

	public TextDownloadTask(BaseBusinessActivity context) {
		super(context);
	}
	
	/**
	 * Nothing is queued when offline; the listener gets the error from checkNetwork instead.
	 */
	public final void execute(String filePath, ProgressListener listener){
        if (this.checkNetwork(listener)) {
        	((BaseBusinessActivity) this.activity).mAService.addTask(new TextDownloadWorker(this, filePath, listener), this.id);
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
