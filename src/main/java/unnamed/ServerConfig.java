/*
 * Serializable holder of scheme, host, port and path, each kept as a string.
 */
package unnamed;

import java.io.Serializable;

public final class ServerConfig implements Serializable {
    private static final long serialVersionUID = 5985371053108586715L;
	public String scheme;
	public String host;
	public String port;
	public String path;
}
