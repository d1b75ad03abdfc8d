/*
 * Abstract task that registers itself with its service's task executor when built; a failed
 * registration is only reported on standard error.
 */
package unnamed;

import com.pelnelor.tina.android.ipc.framework.BaseService;

public abstract class BaseServiceTask extends BaseEntity implements Disposable {

	protected BaseService service;

	protected BaseServiceTask(BaseService baseService) {
		service = baseService;
		boolean addListener = this.service.taskExecutor.addListener(this);
		if (!addListener) {
			System.err.println("add ITaskListener :" + this + " failed");
		}
	}

	public abstract void onStart();

	public abstract void onResult(Object obj);
	
	private void unregister() {
		this.service.taskExecutor.removeListener(id);
		enabled = false;
		dispose();
	}
	
	public void dispose() {
		service = null;
	}

	/**
	 * Counts as disposable once the inherited enabled flag is false; dispose itself only drops the
	 * service reference.
	 */
	public boolean isDisposable() {
		return !enabled;
	}
}
