/*
 * Holds a UdpJob and reports 131098, the positive form of UdpJob.CODE.
 */
package unnamed;

public final class UdpJobToken extends MessageCodes
{
  public static final int CODE = 131098;
  final UdpJob owner;

  private UdpJobToken(UdpJob owner)
  {
    this.owner = owner;
  }

  @Override
  public final int getCode()
  {
    return 131098;
  }
}
