/*
 * Maps each SoapCallback event onto the owning BlobJob's ProgressListener: onStart to
 * createProgress, onSuccess to finishProgress with the result, and onError to errorProgress with
 * the same code and message.
 */
package unnamed;

/**
 * Relays setWifiInfoRequest events unchanged to the job's listener.
 */
final class BlobJobListener implements SoapCallback
{
  final BlobJob owner;

  BlobJobListener(BlobJob owner)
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
