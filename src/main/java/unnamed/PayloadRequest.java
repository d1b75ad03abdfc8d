/*
 * onAccept and onReject return false, and onResult and onStart are no-ops, so execute is the only
 * acting method. It creates a PayloadJob that carries the PuInfo and the caller's listener.
 */
package unnamed;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

public final class PayloadRequest extends BaseTask
{
  public PayloadRequest(BaseBusinessActivity activity)
  {
    super(activity);
  }

  @Override
  public final boolean onAccept(TaskCallback data, TaskScheduler scheduler)
  {
    return false;
  }

  @Override
  public final boolean onReject(TaskCallback data, TaskScheduler scheduler)
  {
    return false;
  }

  @Override
  public final void onResult(Object result)
  {
  }

  @Override
  public final void onStart()
  {
  }

  /**
   * Does nothing when the network check fails; otherwise queues the job with this request's
   * id.
   */
  public final void execute(PuInfo info, ProgressListener listener)
  {
    // The listener serves both the network check and the job, which later reports progress to it.
    if (super.checkNetwork(listener))
      ((BaseBusinessActivity)this.activity).mAService.addTask(new PayloadJob(this, info, listener), this.id);
  }
}
