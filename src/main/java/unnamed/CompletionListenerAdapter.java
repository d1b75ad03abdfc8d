/*
 * Forwards each SoapCallback event to the owning NamedOperationTask's listener: onStart to
 * createProgress, onSuccess to finishProgress, and onError to errorProgress with code and message
 * unchanged.
 */
package unnamed;

final class CompletionListenerAdapter implements SoapCallback
{
  final NamedOperationTask owner;

  CompletionListenerAdapter(NamedOperationTask owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onError(int code, String message)
  {
    this.owner.listener.errorProgress(code, message);
  }

  @Override
  public final void onStart()
  {
    this.owner.listener.createProgress();
  }

  @Override
  public final void onSuccess(Object result)
  {
    this.owner.listener.finishProgress(result);
  }
}
