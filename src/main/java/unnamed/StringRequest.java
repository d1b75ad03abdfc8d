/*
 * onAccept and onReject both return false, and onResult and onStart are empty. request does the
 * work, queuing a StringJob on the activity's mAService under this request's id.
 */
package unnamed;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

public final class StringRequest extends BaseTask
{
  public StringRequest(BaseBusinessActivity activity)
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
    // A failed checkNetwork queues nothing; on success the listener is carried into the StringJob.
    if (super.checkNetwork(listener))
      ((BaseBusinessActivity)this.activity).mAService.addTask(new StringJob(this, text, listener), this.id);
  }
}
