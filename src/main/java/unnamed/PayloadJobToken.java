/*
 * Holds a PayloadJob and reports 131093, the positive form of PayloadJob.CODE.
 */
package unnamed;

public final class PayloadJobToken extends MessageCodes
{
  public static final int CODE = 131093;
  final PayloadJob owner;

  private PayloadJobToken(PayloadJob owner)
  {
    this.owner = owner;
  }

  @Override
  public final int getCode()
  {
    return 131093;
  }
}
