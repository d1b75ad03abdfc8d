/*
 * Holds a LookupJob and reports 131103, the positive form of LookupJob.CODE.
 */
package unnamed;

public final class LookupJobToken extends MessageCodes
{
  public static final int CODE = 131103;
  final LookupJob owner;

  private LookupJobToken(LookupJob owner)
  {
    this.owner = owner;
  }

  @Override
  public final int getCode()
  {
    return 131103;
  }
}
