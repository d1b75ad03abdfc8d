package unnamed;

/**
 * Background path for runBoundsRequest. It sets the callback on the shared history request before
 * passing the bounds.
 */
public final class ManagerCallTaskBounds implements Runnable
{
final ServiceManager manager;
final SoapCallback request;
final Bounds payload;

    public ManagerCallTaskBounds(ServiceManager manager, SoapCallback callback, Bounds payload)
    {
        this.manager = manager;
        request = callback;
        this.payload = payload;
    }

    public final void run()
    {
        ServiceManager.mpListTask.setCallback(request);
        ServiceManager.mpListTask.setRequest(payload);
    }
}
