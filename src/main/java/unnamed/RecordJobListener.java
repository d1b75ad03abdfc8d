/*
 * Forwards onStart to createProgress and onSuccess, with its result, to finishProgress on the
 * RecordJob's ProgressListener; onError reports through errorProgress with the incoming message.
 */
package unnamed;

final class RecordJobListener implements SoapCallback
{
  final RecordJob owner;

  RecordJobListener(RecordJob owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onError(int code, String message)
  {
    this.owner.callback.errorProgress(73, message);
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
