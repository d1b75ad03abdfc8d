package unnamed;

/**
 * Background path for runPuInfoRequest. It sets the callback on the shared setAlarmStatusRequest before
 * passing the parameters.
 */
public final class ManagerCallTaskPuInfo implements Runnable
{
final ServiceManager manager;
final SoapCallback callback;
final PuInfo payload;

    public ManagerCallTaskPuInfo(ServiceManager manager, SoapCallback callback, PuInfo payload)
    {
        this.manager = manager;
        this.callback = callback;
        this.payload = payload;
    }

    public final void run()
    {
        ServiceManager.setAlarmStatusRequest.setCallback(callback);
        ServiceManager.setAlarmStatusRequest.setParams(payload);
    }
}
