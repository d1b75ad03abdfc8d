/*
 * Created by RecordRequest.submit. Every invoke wires a new RecordJobListener to the caller's
 * ProgressListener. getCode equals the negative of RecordJobToken.CODE.
 */
package unnamed;

/**
 * Reports a ParamMap through setAlarmTimeRequest, or on a thread when offline.
 */
public final class RecordJob extends BaseTask3
{
  public static final int CODE = -131117;
  final ProgressListener callback;
  final RecordRequest owner;
  final ParamMap payload;

  public RecordJob(RecordRequest owner, ParamMap payload, ProgressListener callback)
  {
    super(0);
    this.owner = owner;
    this.payload = payload;
    this.callback = callback;
  }

  @Override
  public final void cancel()
  {
    // Set before super.cancel so that TaskQueue.take treats the job as ready instead of waiting
    // out its delay.
    this.cancelled = true;
    super.cancel();
  }

  @Override
  public final void invoke()
  {
    ServiceManager manager = BaseTask.serviceManager;
    RecordJobListener jobListener = new RecordJobListener(this);
    if (ServiceManager.offlineMode)
    {
      new Thread(new ManagerCallTaskParamMap(manager, jobListener, this.payload)).start();
    }
    else
    {
      // Because the static setAlarmTimeRequest is shared, this job's listener is installed before
      // the ParamMap is set.
      ServiceManager.setAlarmTimeRequest.setCallback(jobListener);
      ServiceManager.setAlarmTimeRequest.setParams(this.payload);
    }
  }

  @Override
  public final int getCode()
  {
    return -131117;
  }
}
