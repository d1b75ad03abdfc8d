package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * Application that owns the app's task engine and the bridge to its service.
 */
public abstract class BaseApplication extends Application implements BridgeHost {
	private BaseBridge bridge;
	private TaskScheduler taskService;

	public abstract void setServiceAction(String action);

	public abstract boolean isServiceEnabled();

	public abstract BaseBridge newBridge(Context context);

	/**
	 * Made on first use and then kept; synchronized so two threads get the same bridge.
	 */
	public synchronized BaseBridge getBridge() {
		if (bridge == null) {
			bridge = newBridge(this);
		}
		return bridge;
	}

	/**
	 * One scheduler for the whole application, created on the first call.
	 */
	public synchronized TaskScheduler getAService() {
		if (taskService == null) {
			taskService = new TaskScheduler();
		}
		return taskService;
	}

	/** Starts the app's service when it is enabled. */
	public void initService() {
		if (isServiceEnabled()) {
			// setPackage limits the intent to this app, so it cannot start another app's service.
			startService(new Intent(getServiceAction()).setPackage(getPackageName()));
		}
	}
}
