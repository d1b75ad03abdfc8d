/*
 * Runnable that gives the shared static ServiceManager.setImageEncodeParamRequest the stored
 * listener as callback, then passes the stored SystemInfo to setParams, so the listener is in
 * place first.
 */
package unnamed;

public final class NotifyQuestionTask implements Runnable {

	final ServiceManager owner;
	final SoapCallback listener;
	final SystemInfo data;

	public NotifyQuestionTask(ServiceManager owner, SoapCallback listener, SystemInfo data) {
		this.owner = owner;
		this.listener = listener;
		this.data = data;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		ServiceManager.setImageEncodeParamRequest.setCallback(listener);
		ServiceManager.setImageEncodeParamRequest.setParams(data);
	}
}
