/*
 * Queued by PayloadRequest.execute. invoke wires a new PayloadJobListener to the caller's
 * ProgressListener on every run. getCode returns the negative of PayloadJobToken.CODE.
 */
package unnamed;

/**
 * Uploads a PuInfo through setAlarmStatusRequest, or on its own thread when offline.
 */
public final class PayloadJob extends BaseTask3
{
  public static final int CODE = -131093;
  final ProgressListener callback;
  final PayloadRequest owner;
  final PuInfo payload;

  public PayloadJob(PayloadRequest owner, PuInfo payload, ProgressListener callback)
  {
    super(0);
    this.owner = owner;
    this.payload = payload;
    this.callback = callback;
  }

  @Override
  public final void cancel()
  {
    // Flagging first lets TaskQueue.take hand the job out straight away instead of waiting out its
    // delay.
    this.cancelled = true;
    super.cancel();
  }

  @Override
  public final void invoke()
  {
    ServiceManager manager = BaseTask.serviceManager;
    PayloadJobListener jobListener = new PayloadJobListener(this);
    if (ServiceManager.offlineMode)
    {
      new Thread(new ManagerCallTaskPuInfo(manager, jobListener, this.payload)).start();
    }
    else
    {
      // setAlarmStatusRequest is a shared static, so its callback is pointed at this job before
      // the PuInfo is set.
      ServiceManager.setAlarmStatusRequest.setCallback(jobListener);
      ServiceManager.setAlarmStatusRequest.setParams(this.payload);
    }
  }

  @Override
  public final int getCode()
  {
    return -131093;
  }
}
