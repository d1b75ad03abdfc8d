/*
 * Holds a FrameJob and reports 131110, the positive form of FrameJob.CODE.
 */
package unnamed;

public final class FrameJobToken extends MessageCodes
{
  public static final int CODE = 131110;
  final FrameJob owner;

  private FrameJobToken(FrameJob owner)
  {
    this.owner = owner;
  }

  @Override
  public final int getCode()
  {
    return 131110;
  }
}
