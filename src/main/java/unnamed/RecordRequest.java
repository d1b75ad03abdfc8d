/*
 * onAccept and onReject return false, and onResult and onStart do nothing. submit carries out the
 * work by queuing a RecordJob on the activity's mAService with this request's id.
 */
package unnamed;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

public final class RecordRequest extends BaseTask
{
  public RecordRequest(BaseBusinessActivity activity)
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

  public final void submit(ParamMap params, ProgressListener listener)
  {
    // When the network check fails, no RecordJob is built; otherwise the listener receives the
    // job's progress.
    if (super.checkNetwork(listener))
      ((BaseBusinessActivity)this.activity).mAService.addTask(new RecordJob(this, params, listener), this.id);
  }
}
