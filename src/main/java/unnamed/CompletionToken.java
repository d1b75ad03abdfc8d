/*
 * Holds a NamedOperationTask and reports the fixed code 131092 through getCode, matching its CODE
 * constant.
 */
package unnamed;

public final class CompletionToken extends MessageCodes
{
  public static final int CODE = 131092;
  final NamedOperationTask owner;

  private CompletionToken(NamedOperationTask owner)
  {
    this.owner = owner;
  }

  @Override
  public final int getCode()
  {
    return 131092;
  }
}
