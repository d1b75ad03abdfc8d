/*
 * Holds an ItemJob and reports 131121, the positive form of ItemJob.CODE.
 */
package unnamed;

public final class ItemJobToken extends MessageCodes
{
  public static final int CODE = 131121;
  final ItemJob owner;

  private ItemJobToken(ItemJob owner)
  {
    this.owner = owner;
  }

  @Override
  public final int getCode()
  {
    return 131121;
  }
}
