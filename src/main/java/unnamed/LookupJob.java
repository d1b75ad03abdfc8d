/*
 * Built by LookupRequest.request. Each invoke creates a LookupJobListener that forwards to the
 * caller's ProgressListener. getCode yields the negative of LookupJobToken.CODE.
 */
package unnamed;

/**
 * Sends text through setUserLoginNoticeRequest, or on a thread when offline.
 */
public final class LookupJob extends BaseTask3
{
  public static final int CODE = -131103;
  final ProgressListener callback;
  final LookupRequest owner;
  final String text;

  public LookupJob(LookupRequest owner, String text, ProgressListener callback)
  {
    super(0);
    this.owner = owner;
    this.text = text;
    this.callback = callback;
  }

  @Override
  public final void cancel()
  {
    // The flag is set ahead of super.cancel so that TaskQueue.take releases the job without
    // waiting for its deadline.
    this.cancelled = true;
    super.cancel();
  }

  @Override
  public final void invoke()
  {
    ServiceManager manager = BaseTask.serviceManager;
    LookupJobListener jobListener = new LookupJobListener(this);
    if (ServiceManager.offlineMode)
    {
      new Thread(new NotifyKeyTask(manager, jobListener, this.text)).start();
    }
    else
    {
      // The static request is shared, so the callback is swapped to this job before setKey is
      // given the text.
      ServiceManager.setUserLoginNoticeRequest.setCallback(jobListener);
      ServiceManager.setUserLoginNoticeRequest.setKey(this.text);
    }
  }

  @Override
  public final int getCode()
  {
    return -131103;
  }
}
