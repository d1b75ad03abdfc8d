/*
 * onAccept and onReject return false, and onResult and onStart do nothing. submit is the only
 * method that acts: it builds a CheckTask from the two strings and the listener.
 */
package unnamed;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

public final class PairRequest extends BaseTask
{
  public PairRequest(BaseBusinessActivity activity)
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

  public final void submit(String first, String second, ProgressListener listener)
  {
    // The CheckTask is queued on the activity's mAService with this request's id only after
    // checkNetwork passes.
    if (super.checkNetwork(listener))
      ((BaseBusinessActivity)this.activity).mAService.addTask(new CheckTask(this, first, second, listener), this.id);
  }
}
