/*
 * Serializable pair of an integer status and a message.
 */
package unnamed;

import java.io.Serializable;

public final class StatusMessage implements Serializable {
    private static final long serialVersionUID = 8688165990812469435L;
	public int status;
	public String message;
}
