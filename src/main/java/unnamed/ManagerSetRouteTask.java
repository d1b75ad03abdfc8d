package unnamed;

/**
 * Background path for setRoute. It sets the callback on the shared searchMpListRequest before passing
 * the name key.
 */
public final class ManagerSetRouteTask implements Runnable
{
final ServiceManager manager;
final SoapCallback callback;
final String key;

    public ManagerSetRouteTask(ServiceManager manager, SoapCallback callback, String key)
    {
        this.manager = manager;
        this.callback = callback;
        this.key = key;
    }

    public final void run()
    {
        ServiceManager.searchMpListRequest.setCallback(callback);
        ServiceManager.searchMpListRequest.setMpName(key);
    }
}
