package unnamed;

/**
 * Background path for runNameRecordRequest. It sets the callback on the shared sdCardInfoTask
 * before passing the record.
 */
public final class ManagerCallTaskNameRecord implements Runnable
{
final ServiceManager manager;
final SoapCallback callback;
final NameRecord payload;

    public ManagerCallTaskNameRecord(ServiceManager manager, SoapCallback callback, NameRecord payload)
    {
        this.manager = manager;
        this.callback = callback;
        this.payload = payload;
    }

    public final void run()
    {
        ServiceManager.sdCardInfoTask.setCallback(callback);
        ServiceManager.sdCardInfoTask.setRequest(payload);
    }
}
