/*
 * Queued by TextRequest.request. Every invoke builds a new TextJobListener for the caller's
 * ProgressListener. getCode returns the negative of TextJobToken.CODE.
 */
package unnamed;

/**
 * Sends text through setPuLogoutNoticeRequest, or on a thread when offline.
 */
public final class TextJob extends BaseTask3
{
  public static final int CODE = -131104;
  final ProgressListener callback;
  final TextRequest owner;
  final String text;

  public TextJob(TextRequest owner, String text, ProgressListener callback)
  {
    super(0);
    this.owner = owner;
    this.text = text;
    this.callback = callback;
  }

  @Override
  public final void cancel()
  {
    // Marked first so that TaskQueue.take releases the job without waiting for its deadline.
    this.cancelled = true;
    super.cancel();
  }

  @Override
  public final void invoke()
  {
    ServiceManager manager = BaseTask.serviceManager;
    TextJobListener jobListener = new TextJobListener(this);
    if (ServiceManager.offlineMode)
    {
      new Thread(new NotifyTagTask(manager, jobListener, this.text)).start();
    }
    else
    {
      // The shared static request gets this job's callback before setNoticeFlag receives the text.
      ServiceManager.setPuLogoutNoticeRequest.setCallback(jobListener);
      ServiceManager.setPuLogoutNoticeRequest.setNoticeFlag(this.text);
    }
  }

  @Override
  public final int getCode()
  {
    return -131104;
  }
}
