/*
 * Lifecycle states a connection reports, including reset and an unknown fallback.
 */
package unnamed;

public enum ConnectionState
{

    CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED, RESET, UNKNOWN
}
