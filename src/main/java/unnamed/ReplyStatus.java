/*
 * Serializable pair of an integer status code and status text.
 */
package unnamed;

import java.io.Serializable;

public final class ReplyStatus implements Serializable {
    private static final long serialVersionUID = 4259501575883516961L;
	public int statusCode;
	public String statusText;
}
