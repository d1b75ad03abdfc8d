package unnamed;

/**
 * Background path for runCredentialsRequest. It sets the callback on the shared formatSdCardRequest
 * before passing the credentials.
 */
public final class ManagerCallTaskCredentials implements Runnable
{
final ServiceManager manager;
final SoapCallback callback;
final Credentials payload;

    public ManagerCallTaskCredentials(ServiceManager manager, SoapCallback callback, Credentials payload)
    {
        this.manager = manager;
        this.callback = callback;
        this.payload = payload;
    }

    public final void run()
    {
        ServiceManager.formatSdCardRequest.setCallback(callback);
        ServiceManager.formatSdCardRequest.setSdCardInfo(payload);
    }
}
