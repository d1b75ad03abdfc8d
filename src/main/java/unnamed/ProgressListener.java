/*
 * Receives one progress cycle: creation, finishing with a result (optionally with a code), or an
 * error code and message.
 */
package unnamed;

public abstract interface ProgressListener
{
  public abstract void createProgress();
  
  public abstract void finishProgress(Object result, int code);

  public abstract void finishProgress(Object result);

  public abstract void errorProgress(int errorCode, String errorMessage);
}
