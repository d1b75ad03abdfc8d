package unnamed;

/**
 * Background path for runLinkRequest. It sets the callback on the shared alarmTimeTask before
 * passing the link.
 */
public final class ManagerCallTaskLink implements Runnable
{
final ServiceManager manager;
final SoapCallback callback;
final Link payload;

public ManagerCallTaskLink(ServiceManager manager, SoapCallback callback, Link payload)
{
    this.manager = manager;
    this.callback = callback;
    this.payload = payload;
}

public final void run()
{
    ServiceManager.alarmTimeTask.setCallback(callback);
    ServiceManager.alarmTimeTask.setRequest(payload);
}
}
