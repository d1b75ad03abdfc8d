/*
 * Queued task that submits a billing-account ticket and reports progress through a
 * ProgressForwarder to its ProgressListener. In offline mode, invoke runs an AddBillingAccountTask
 * on a new thread. Otherwise it sets the callback and then the ticket on the shared static
 * ServiceManager.addBillingAccountRequest. getCode returns -131111, matching TASK_CODE.
 */
package unnamed;

public final class ServiceRunnable extends BaseTask3 {
	public static final int TASK_CODE = -131111;

	final ServiceTask serviceTask;
	Ticket ticket;
	ProgressListener listener;
	
	public ServiceRunnable(ServiceTask task, Ticket ticket, ProgressListener listener) {
		super(0);
		this.serviceTask = task;
		this.ticket = ticket;
		this.listener = listener;
	}

	@Override
	public final void invoke() {
		ServiceManager serviceManager = BaseTask.serviceManager;
		ProgressForwarder progressForwarder = new ProgressForwarder(this);
		
		if (ServiceManager.offlineMode) {
			AddBillingAccountTask runnable = new AddBillingAccountTask(serviceManager, progressForwarder, ticket);
			Thread worker = new Thread(runnable);
			worker.start();
		} else {
			ServiceManager.addBillingAccountRequest.setCallback(progressForwarder);
			ServiceManager.addBillingAccountRequest.setBillingAccount(ticket);
		}
	}

	@Override
	public final void release() {
		super.release();
	}

	@Override
	public final int getCode() {
		return -131111;
	}
}
