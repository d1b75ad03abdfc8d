/*
 * Queued by StringRequest.request. Each invoke creates a StringJobListener around the caller's
 * ProgressListener. getCode is the negative of StringJobToken.CODE.
 */
package unnamed;

/**
 * Sends its text through setAlarmNoticeRequest, or a separate thread in offline mode.
 */
public final class StringJob extends BaseTask3
{
  public static final int CODE = -131115;
  final ProgressListener callback;
  final StringRequest owner;
  final String text;

  public StringJob(StringRequest owner, String text, ProgressListener callback)
  {
    super(0);
    this.owner = owner;
    this.text = text;
    this.callback = callback;
  }

  @Override
  public final void cancel()
  {
    // The flag comes first so that TaskQueue.take returns the job without sleeping until its
    // deadline.
    this.cancelled = true;
    super.cancel();
  }

  @Override
  public final void invoke()
  {
    ServiceManager manager = BaseTask.serviceManager;
    StringJobListener jobListener = new StringJobListener(this);
    if (ServiceManager.offlineMode)
    {
      new Thread(new NotifyCodeTask(manager, jobListener, this.text)).start();
    }
    else
    {
      // setAlarmNoticeRequest is static and shared, so the callback is switched to this job before
      // setNoticeFlag gets the text.
      ServiceManager.setAlarmNoticeRequest.setCallback(jobListener);
      ServiceManager.setAlarmNoticeRequest.setNoticeFlag(this.text);
    }
  }

  @Override
  public final int getCode()
  {
    return -131115;
  }
}
