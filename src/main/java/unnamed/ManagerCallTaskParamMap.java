package unnamed;

/**
 * Background path for runParamMapRequest. It sets the callback on the shared setAlarmTimeRequest first,
 * then passes the parameters.
 */
public final class ManagerCallTaskParamMap implements Runnable
{
final ServiceManager manager;
final SoapCallback callback;
final ParamMap payload;

    public ManagerCallTaskParamMap(ServiceManager manager, SoapCallback callback, ParamMap payload)
    {
        this.manager = manager;
        this.callback = callback;
        this.payload = payload;
    }

    public final void run()
    {
        ServiceManager.setAlarmTimeRequest.setCallback(callback);
        ServiceManager.setAlarmTimeRequest.setParams(payload);
    }
}
