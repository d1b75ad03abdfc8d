/*
 * Created by ItemRequest.execute. invoke builds a new ItemJobListener for each run, wired to the
 * caller's ProgressListener. getCode is the negative of ItemJobToken.CODE.
 */
package unnamed;

/**
 * Sends SystemInfo through setImageEncodeParamRequest, or on a thread when offline.
 */
public final class ItemJob extends BaseTask3
{
  public static final int CODE = -131121;
  final ProgressListener callback;
  final ItemRequest owner;
  final SystemInfo payload;

  public ItemJob(ItemRequest owner, SystemInfo payload, ProgressListener callback)
  {
    super(0);
    this.owner = owner;
    this.payload = payload;
    this.callback = callback;
  }

  @Override
  public final void cancel()
  {
    // Marked first so that TaskQueue.take treats the job as ready regardless of its remaining
    // delay.
    this.cancelled = true;
    super.cancel();
  }

  @Override
  public final void invoke()
  {
    ServiceManager manager = BaseTask.serviceManager;
    ItemJobListener jobListener = new ItemJobListener(this);
    if (ServiceManager.offlineMode)
    {
      new Thread(new NotifyQuestionTask(manager, jobListener, this.payload)).start();
    }
    else
    {
      // Because setImageEncodeParamRequest is static and shared, this job's listener is attached
      // before its SystemInfo is set.
      ServiceManager.setImageEncodeParamRequest.setCallback(jobListener);
      ServiceManager.setImageEncodeParamRequest.setParams(this.payload);
    }
  }

  @Override
  public final int getCode()
  {
    return -131121;
  }
}
