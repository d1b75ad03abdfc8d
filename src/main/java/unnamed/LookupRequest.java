package unnamed;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

/**
 * Front end for the lookup job; its lifecycle hooks are all no-ops.
 */
public final class LookupRequest extends BaseTask
{
  public LookupRequest(BaseBusinessActivity activity)
  {
    super(activity);
  }

  @Override
  public final boolean onAccept(PageData data, TaskScheduler scheduler)
  {
    return false;
  }

  @Override
  public final boolean onReject(PageData data, TaskScheduler scheduler)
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
   * Queues the job only when the network check passes.
   */
  public final void submit(String text, ProgressListener listener)
  {
    if (super.checkNetwork(listener))
      ((BaseBusinessActivity)this.activity).mAService.schedule(new LookupJob(this, text, listener), this.timeout);
  }
}
