package unnamed;

/**
 * Background path for runSizeRequest. It sets the callback on the shared alarmInListRequest before
 * passing the page info.
 */
public final class ManagerCallTaskSize implements Runnable
{
final ServiceManager manager;
final SoapCallback callback;
final Size payload;

    public ManagerCallTaskSize(ServiceManager manager, SoapCallback callback, Size payload)
    {
        this.manager = manager;
        this.callback = callback;
        this.payload = payload;
    }

    public final void run()
    {
        ServiceManager.alarmInListRequest.setCallback(callback);
        ServiceManager.alarmInListRequest.setPageInfo(payload);
    }
}
