/*
 * Serializable pair of an integer code and a message.
 */
package unnamed;

import java.io.Serializable;

public final class ResponseCode implements Serializable {
    private static final long serialVersionUID = 8852239443117110291L;
	public int code;
	public String message;
}
