package unnamed;

/**
 * Background path for runDeviceStatusRequest, on the shared vauUrlRequest. The manager field is
 * kept but not read.
 */
public final class ManagerCallTaskDeviceStatus implements Runnable
{
final ServiceManager manager;
final SoapCallback callback;
final DeviceStatus payload;

    public ManagerCallTaskDeviceStatus(ServiceManager manager, SoapCallback callback, DeviceStatus payload)
    {
        this.manager = manager;
        this.callback = callback;
        this.payload = payload;
    }

    public final void run()
    {
        ServiceManager.vauUrlRequest.setCallback(callback);
        ServiceManager.vauUrlRequest.setParams(payload);
    }
}
