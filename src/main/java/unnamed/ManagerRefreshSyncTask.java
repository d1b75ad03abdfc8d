/*
 * Thread job for refreshSync when offlineMode is true. It sets the callback and then calls load on
 * the shared groupListTask, matching the direct path.
 */
package unnamed;

final class ManagerRefreshSyncTask
    implements Runnable
{
	
	final ServiceManager manager;
	final SoapCallback callback;

    ManagerRefreshSyncTask(ServiceManager manager, SoapCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    public final void run()
    {
        ServiceManager.groupListTask.setCallback(callback);
        ServiceManager.groupListTask.load();
    }
}
