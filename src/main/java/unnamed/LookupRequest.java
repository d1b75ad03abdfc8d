/*
 * Both onAccept and onReject return false, and onResult and onStart are empty. request is the
 * acting method: it queues a LookupJob on the activity's mAService under this request's id.
 */
package unnamed;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

public final class LookupRequest extends BaseTask
{
  public LookupRequest(BaseBusinessActivity activity)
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

  public final void request(String text, ProgressListener listener)
  {
    // Nothing is queued when checkNetwork fails; the same listener later receives the job's
    // progress.
    if (super.checkNetwork(listener))
      ((BaseBusinessActivity)this.activity).mAService.addTask(new LookupJob(this, text, listener), this.id);
  }
}
