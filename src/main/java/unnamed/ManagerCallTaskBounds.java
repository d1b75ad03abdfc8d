package unnamed;

/**
 * Background path for runBoundsRequest. It sets the callback on the shared mpListTask before
 * passing the bounds.
 */
public final class ManagerCallTaskBounds implements Runnable
{
final ServiceManager manager;
final SoapCallback callback;
final Bounds payload;

    public ManagerCallTaskBounds(ServiceManager manager, SoapCallback callback, Bounds payload)
    {
        this.manager = manager;
        this.callback = callback;
        this.payload = payload;
    }

    public final void run()
    {
        ServiceManager.mpListTask.setCallback(callback);
        ServiceManager.mpListTask.setRequest(payload);
    }
}
