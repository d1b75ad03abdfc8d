/*
 * Holds a TextJob and reports 131104, the positive form of TextJob.CODE.
 */
package unnamed;

public final class TextJobToken extends MessageCodes
{
  public static final int CODE = 131104;
  final TextJob owner;

  private TextJobToken(TextJob owner)
  {
    this.owner = owner;
  }

  @Override
  public final int getCode()
  {
    return 131104;
  }
}
