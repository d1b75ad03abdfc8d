/*
 * onStart maps to createProgress, onSuccess to finishProgress with the result, and onError to
 * errorProgress with unchanged code and message, all on the StringJob's ProgressListener.
 */
package unnamed;

/**
 * Passes setAlarmNoticeRequest events straight to the job's listener.
 */
final class StringJobListener implements SoapCallback
{
  final StringJob owner;

  StringJobListener(StringJob owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onError(int code, String message)
  {
    this.owner.callback.errorProgress(code, message);
  }

  @Override
  public final void onStart()
  {
    this.owner.callback.createProgress();
  }

  @Override
  public final void onSuccess(Object result)
  {
    this.owner.callback.finishProgress(result);
  }
}
