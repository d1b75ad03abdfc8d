package unnamed;

import java.io.Serializable;

/**
 * A camera's play addresses from GetVauUrl: the stream URL, the PTZ address as "host:port", and
 * the reply status.
 */
public final class VauUrlInfo implements Serializable {
    /**
     * Fixed so serialized instances stay readable when the class is rebuilt.
     */
    private static final long serialVersionUID = 7851242350769984610L;
	public String ptzUrl;
	public String playUrl;
	public int status;
}
