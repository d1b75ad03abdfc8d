package com.ixvelor.android.globaleyes;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import unnamed.ActivityLoadRunnable;
import unnamed.Endpoint;
import unnamed.PluginResources;
import unnamed.QueryRunnable;
import unnamed.RequestRunnable;
import unnamed.ServiceManager;

/**
 * Base for the traffic screens. It hides the title bar, sets up the plugin resource helper and the
 * service manager, and declares the callbacks that request runnables report to.
 */
public abstract class TrafficBaseActivity extends FragmentActivity {
	 
	public PluginResources helper;
	
	private ServiceManager serviceManager;
	
	public static ServiceManager getServiceManager(TrafficBaseActivity activity) {
		return activity.serviceManager;
	}
	
	private void startRequest(Endpoint endPoint) {
		Thread thread = new Thread(new RequestRunnable(this, endPoint));
		thread.start();
	}
	
	private void loadData() {
		Thread thread = new Thread(new ActivityLoadRunnable(this));
		thread.start();
	}
	
	/**
	 * Each call starts a new thread. Calls are not queued or de-duplicated.
	 */
	public final void requestCityGroups(String intent) {
		Thread thread = new Thread(new QueryRunnable(this, intent));
		thread.start();
	}
	
	public abstract void onRequestStart();
	
	public abstract void onError(int errorCode, String description);
	
	public abstract void onResult(Object object);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Subclasses resolve their views and drawables by name through helper, so it must be ready
		// before they load their layout.
		helper =  new PluginResources(this);
		helper.getPluginContext();
		serviceManager = ServiceManager.getInstance(false);
		
	}
}
