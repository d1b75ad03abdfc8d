/*
 * Serializable holder of a numeric channel id and its channel name.
 */
package unnamed;

import java.io.Serializable;

public final class ChannelInfo implements Serializable {
    private static final long serialVersionUID = 699560687994733265L;
    public int channelId;
    public String channelName;
}
