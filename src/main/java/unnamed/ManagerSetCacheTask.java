package unnamed;

/**
 * Background path for executeQuery. It sets the callback on the shared mpListByGroupIdTask before passing
 * the group key.
 */
final class ManagerSetCacheTask
    implements Runnable
{
	
	final ServiceManager manager;
	final SoapCallback callback;
	final String key;

    ManagerSetCacheTask(ServiceManager manager, SoapCallback callback, String key)
    {
        this.manager = manager;
        this.callback = callback;
        this.key = key;
    }

    public final void run()
    {
        ServiceManager.mpListByGroupIdTask.setCallback(callback);
        ServiceManager.mpListByGroupIdTask.setGroupId(key);
    }
}
