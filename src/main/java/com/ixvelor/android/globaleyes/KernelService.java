/*
 * Service that, on creation, stores itself in a static field and sets up a TaskScheduler as the
 * inherited taskExecutor. One NoOpFilter serves as both the scheduler's kernel and its filter, and
 * the scheduler is then attached to this service. The BaseService command and action hooks are
 * final and empty, and getStatusBundle returns null. The broadcast permission and service key are
 * read from string resources.
 */
package com.ixvelor.android.globaleyes;

import android.os.Bundle;

import com.pelnelor.tina.android.ipc.framework.BaseService;

import unnamed.TaskScheduler;
import unnamed.NoOpFilter;

public class KernelService extends BaseService {
	private static KernelService sInstance;
	public NoOpFilter kernel;

	@Override
	protected final void handleCommand(int what, Bundle data) {

	}

	public final void onReady() {
	}

	@Override
	protected final void handleAction(String event) {

	}

	@Override
	protected final void handleActionWithData(String event, String detail) {

	}

	@Override
	protected final void handleActionWithExtras(String event, String detail, String extra) {

	}

	@Override
	protected final Bundle getStatusBundle() {
		return null;
	}

	@Override
	public final String getBroadcastPermission() {
		return getString(R.string.permission_client);
	}

	@Override
	public final String getServiceKey() {
		return getString(R.string.permission_service);
	}

	private void initKernel() {
		taskExecutor = new TaskScheduler();

		this.kernel = new NoOpFilter();
		// The same object is set as the kernel and also added as a filter.
		taskExecutor.setKernel(this.kernel);
		taskExecutor.addFilter(this.kernel);
		// Attached last, once kernel and filter are both in place.
		taskExecutor.attach(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Stored before initKernel runs.
		sInstance = this;

		this.initKernel();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	private static void clearInstance() {
	}

}
