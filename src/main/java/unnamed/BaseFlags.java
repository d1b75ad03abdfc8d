/*
 * Abstract BaseTask2 subclass whose only addition is the protected constant FLAG_ONE.
 */
package unnamed;

public abstract class BaseFlags extends BaseTask2
{
  protected static final int FLAG_ONE = 65536;
}
