/*
 * Serializable pair of an integer error code and an error message.
 */
package unnamed;

import java.io.Serializable;

public final class ErrorInfo implements Serializable {
    private static final long serialVersionUID = -4021895353780633353L;
	public int errorCode;
	public String errorMsg;
}
