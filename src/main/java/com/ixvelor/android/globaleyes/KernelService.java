package com.ixvelor.android.globaleyes;

import android.os.Bundle;

import unnamed.BaseService;
import unnamed.WakeManager;
import unnamed.NoOpFilter;

/**
 * Service that creates a WakeManager with a NoOpFilter kernel and attaches it to itself; the
 * message and event hooks are no-ops.
 */
public class KernelService extends BaseService {
	private static KernelService sInstance;
	public NoOpFilter kernel;

	@Override
	protected final void onMessage(int what, Bundle data) {

	}

	@Override
	public final void onReady() {
	}

	@Override
	protected final void onEvent(String event) {

	}

	@Override
	protected final void onEvent(String event, String detail) {

	}

	@Override
	protected final void onEvent(String event, String detail, String extra) {

	}

	@Override
	protected final Bundle getDefaultArgs() {
		return null;
	}

	@Override
	protected final String getClientPermission() {
		// The permission strings come from resources, so clients and the service must share the
		// same R.string values.
		return getString(R.string.permission_client);
	}

	@Override
	protected final String getServicePermission() {
		return getString(R.string.permission_service);
	}

	private void initKernel() {
		wakeManager = new WakeManager();

		this.kernel = new NoOpFilter();
		// The same filter object serves as both kernel and filter; attach(this) runs after both
		// are set.
		wakeManager.setKernel(this.kernel);
		wakeManager.addFilter(this.kernel);
		wakeManager.attach(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The static reference is set before the kernel is built and is never cleared.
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
