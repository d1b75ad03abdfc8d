package unnamed;

/**
 * Background path for runIntRequest. It sets the callback on the shared cityListTask before
 * passing the int code.
 */
public final class ManagerCallTaskInt implements Runnable
{
final ServiceManager manager;
final SoapCallback callback;
final int code;

    public ManagerCallTaskInt(ServiceManager manager, SoapCallback callback, int code)
    {
        this.manager = manager;
        this.callback = callback;
        this.code = code;
    }

    public final void run()
    {
        ServiceManager.cityListTask.setCallback(callback);
        ServiceManager.cityListTask.setCityType(code);
    }
}
