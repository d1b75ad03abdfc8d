/*
 * Contract for objects that can report and perform disposal.
 */
package unnamed;

public abstract interface Disposable
{
  public abstract void dispose();

  public abstract boolean isDisposable();
}
