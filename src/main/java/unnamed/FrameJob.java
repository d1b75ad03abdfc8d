/*
 * Queued by FrameRequest.execute. Each invoke builds a fresh FrameJobListener around the caller's
 * ProgressListener. getCode returns the negative of FrameJobToken.CODE.
 */
package unnamed;

/**
 * Sends a UserProfile through setMpBillingStatRequest, or on its own thread when offline.
 */
public final class FrameJob extends BaseTask3
{
  public static final int CODE = -131110;
  final ProgressListener callback;
  final FrameRequest owner;
  final UserProfile payload;

  public FrameJob(FrameRequest owner, UserProfile payload, ProgressListener callback)
  {
    super(0);
    this.owner = owner;
    this.payload = payload;
    this.callback = callback;
  }

  @Override
  public final void cancel()
  {
    // Setting the flag before delegating lets TaskQueue.take return this job at once instead of
    // sleeping until its deadline.
    this.cancelled = true;
    super.cancel();
  }

  @Override
  public final void invoke()
  {
    ServiceManager manager = BaseTask.serviceManager;
    FrameJobListener jobListener = new FrameJobListener(this);
    if (ServiceManager.offlineMode)
    {
      new Thread(new NotifyRankTask(manager, jobListener, this.payload)).start();
    }
    else
    {
      // setMpBillingStatRequest is a static shared across jobs, so its callback is replaced before
      // the profile is handed over.
      ServiceManager.setMpBillingStatRequest.setCallback(jobListener);
      ServiceManager.setMpBillingStatRequest.setParams(this.payload);
    }
  }

  @Override
  public final int getCode()
  {
    return -131110;
  }
}
