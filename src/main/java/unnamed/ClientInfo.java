/*
 * Serializable holder of a numeric client type and a client name.
 */
package unnamed;

import java.io.Serializable;

public final class ClientInfo implements Serializable {
    private static final long serialVersionUID = 2785696968692267738L;
    public int clientType;
    public String clientName;
}
