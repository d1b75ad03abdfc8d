/*
 * Holds a StringJob and reports 131115, the positive form of StringJob.CODE.
 */
package unnamed;

public final class StringJobToken extends MessageCodes
{
  public static final int CODE = 131115;
  final StringJob owner;

  private StringJobToken(StringJob owner)
  {
    this.owner = owner;
  }

  @Override
  public final int getCode()
  {
    return 131115;
  }
}
