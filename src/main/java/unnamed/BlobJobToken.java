/*
 * Holds a BlobJob and reports 131102, the positive form of BlobJob.CODE.
 */
package unnamed;

public final class BlobJobToken extends MessageCodes
{
  public static final int CODE = 131102;
  final BlobJob owner;

  private BlobJobToken(BlobJob owner)
  {
    this.owner = owner;
  }

  @Override
  public final int getCode()
  {
    return 131102;
  }
}
