package unnamed;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

public final class ImageTask extends BaseTask {

	public ImageTask(BaseBusinessActivity context) {
		super(context);
	}
	
	/**
	 * Queues a worker only when the network check passes.
	 */
	public final void execute(Notice requestedImage, ProgressListener listener){
        if (this.checkNetwork(listener)) {
        	((BaseBusinessActivity) this.activity).mAService.addTask(new ImageWorker(this, requestedImage, listener), this.id);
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
