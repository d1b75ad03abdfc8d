/*
 * Holds a RecordJob and reports 131117, the positive form of RecordJob.CODE.
 */
package unnamed;

public final class RecordJobToken extends MessageCodes
{
  public static final int CODE = 131117;
  final RecordJob owner;

  private RecordJobToken(RecordJob owner)
  {
    this.owner = owner;
  }

  @Override
  public final int getCode()
  {
    return 131117;
  }
}
