package unnamed;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

public final class ConfigTask extends BaseTask {

	public ConfigTask(BaseBusinessActivity context) {
		super(context);
	}
	
	public final void checkVersion(ProgressListener listener){
        if (this.checkNetwork(listener)) {
        	((BaseBusinessActivity) this.activity).mAService.addTask(new ConfigWorker(this, listener), this.id);
        }
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onResult(Object result) {
	}

	/**
	 * Accepts only ConfigRequest codes. Every other code returns false and is left to other
	 * listeners.
	 */
	@Override
	public final boolean onAccept(TaskCallback info, TaskScheduler task) {
        boolean result = true;

        switch (info.getProgress()) {
		case ConfigRequest.REQUEST_CODE:
            break;

            default:
                result = false;
                break;
        }

        return result;
	}

	@Override
	public final boolean onReject(TaskCallback info, TaskScheduler task) {
		return false;
	}

}
