/*
 * Queued by UdpRequest.submit. invoke checks the "host:port" string, sends the payload over a
 * fresh DatagramSocket and logs it. It calls createProgress first, then finishProgress(null) on
 * success or errorProgress(-1, message) on any failure.
 */
package unnamed;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public final class UdpJob extends BaseTask3
{
  public static final int CODE = -131098;
  final ProgressListener callback;
  final String host;
  final UdpRequest owner;
  final String payload;

  public UdpJob(UdpRequest owner, String host, String payload, ProgressListener callback)
  {
    super(0);
    this.owner = owner;
    this.host = host;
    this.payload = payload;
    this.callback = callback;
  }

  @Override
  public final void cancel()
  {
    this.cancelled = true;
    super.cancel();
  }

  // sends the payload as one UDP datagram to "host:port"
  @Override
  public final void invoke()
  {
    try
    {
      this.callback.createProgress();
      if (AppUtils2.isBlank(this.host))
      {
        this.callback.errorProgress(-1, "地址不能为空！");
      }
      else if (AppUtils2.trim(this.host).indexOf(":") <= 0)
      {
        this.callback.errorProgress(-1, "地址格式不正确！");
      }
      else
      {
        String[] parts = this.host.split(":");
        // split drops trailing empty strings, so "host:" gives one part and "a:b:c" gives three;
        // both are rejected.
        if (parts.length != 2)
        {
          this.callback.errorProgress(-1, "地址有误！");
        }
        else
        {
          DatagramSocket socket = new DatagramSocket();
          try
          {
            // getBytes uses the platform default charset. A non-numeric port or a host that cannot
            // be resolved throws and ends in the catch below.
            DatagramPacket packet = new DatagramPacket(this.payload.getBytes(), this.payload.getBytes().length, InetAddress.getByName(parts[0]), Integer.parseInt(parts[1]));
            socket.send(packet);
          }
          finally
          {
            // The socket is closed even when send throws.
            socket.close();
          }
          Logger2.log("devuser01", "[UDP]" + this.payload);
          this.callback.finishProgress(null);
        }
      }
    }
    catch (Exception e)
    {
      this.callback.errorProgress(-1, "请求出错！");
    }
  }

  @Override
  public final int getCode()
  {
    return -131098;
  }
}
