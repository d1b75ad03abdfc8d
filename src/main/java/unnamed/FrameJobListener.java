/*
 * Turns each SoapCallback event into the matching ProgressListener call on the FrameJob's
 * callback: onStart to createProgress, onSuccess to finishProgress, and onError to errorProgress
 * with unchanged code and message.
 */
package unnamed;

/**
 * Relays setMpBillingStatRequest events unchanged to the job's listener.
 */
final class FrameJobListener implements SoapCallback
{
  final FrameJob owner;

  FrameJobListener(FrameJob owner)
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
