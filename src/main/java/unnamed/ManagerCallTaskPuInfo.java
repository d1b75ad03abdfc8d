package unnamed;

/**
 * Background path for runPuInfoRequest. It sets the callback on the shared upload request before
 * passing the parameters.
 */
public final class ManagerCallTaskPuInfo implements Runnable
{
final ServiceManager manager;
final SoapCallback request;
final PuInfo payload;

    public ManagerCallTaskPuInfo(ServiceManager manager, SoapCallback callback, PuInfo payload)
    {
        this.manager = manager;
        request = callback;
        this.payload = payload;
    }

    public final void run()
    {
        ServiceManager.setAlarmStatusRequest.setCallback(request);
        ServiceManager.setAlarmStatusRequest.setParams(payload);
    }
}
