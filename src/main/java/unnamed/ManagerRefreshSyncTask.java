package unnamed;

/**
 * Background path for refreshSync. The callback must be set before getTimeout is called.
 */
final class ManagerRefreshSyncTask
    implements Runnable
{
	
	final ServiceManager manager;
	final SoapCallback request;

    ManagerRefreshSyncTask(ServiceManager manager, SoapCallback callback)
    {
        this.manager = manager;
        request = callback;
    }

    public final void run()
    {
        ServiceManager.groupListTask.setCallback(request);
        ServiceManager.groupListTask.load();
    }
}
