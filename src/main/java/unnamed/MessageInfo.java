/*
 * Serializable holder of a numeric message type and message content.
 */
package unnamed;

import java.io.Serializable;

public final class MessageInfo implements Serializable {
    private static final long serialVersionUID = -6377707481348960578L;
    public int msgType;
    public String content;
}
