package unnamed;

/**
 * Background path for runZoneRequest. It sets the callback on the shared alarmListRequest before
 * passing the alarm query.
 */
public final class ManagerCallTaskZone implements Runnable
{
final ServiceManager manager;
final SoapCallback callback;
final Zone payload;

    public ManagerCallTaskZone(ServiceManager manager, SoapCallback callback, Zone payload)
    {
        this.manager = manager;
        this.callback = callback;
        this.payload = payload;
    }

    public final void run()
    {
        ServiceManager.alarmListRequest.setCallback(callback);
        ServiceManager.alarmListRequest.setAlarmQuery(payload);
    }
}
