/*
 * Thread job for ServiceManager.refreshSettings when offlineMode is true. It sets the callback on
 * the shared mpListForAlarmTask and then calls load, the same steps the direct path takes.
 */
package unnamed;

public final class ManagerRefreshSettingsTask implements Runnable
{
	final ServiceManager manager;
	final SoapCallback callback;

public ManagerRefreshSettingsTask(ServiceManager manager, SoapCallback callback)
{
    this.manager = manager;
    this.callback = callback;
}

public final void run()
{
    ServiceManager.mpListForAlarmTask.setCallback(callback);
    ServiceManager.mpListForAlarmTask.load();
}
}
