/*
 * Thread job started by ServiceManager.runTicketRequest when offlineMode is true. It attaches the
 * callback and then the ticket to the shared addBillingAccountRequest, and then writes a log line
 * tagged hss.
 */
package unnamed;

public final class AddBillingAccountTask implements Runnable
{
	final ServiceManager manager;
	final SoapCallback callback;
	final Ticket payload;

    public AddBillingAccountTask(ServiceManager manager, SoapCallback callback, Ticket payload)
    {
        this.manager = manager;
        this.callback = callback;
        this.payload = payload;
    }

    public final void run()
    {
        ServiceManager.addBillingAccountRequest.setCallback(callback);
        ServiceManager.addBillingAccountRequest.setBillingAccount(payload);
        Logger2.log("hss", "soapmanager\u4e2d\u7684AddBillingAccount");
    }
}
