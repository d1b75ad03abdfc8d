/*
 * Serializable pair of an integer result and its result message.
 */
package unnamed;

import java.io.Serializable;

public final class OperationResult implements Serializable {
    private static final long serialVersionUID = 8843750705797717033L;
	public int result;
	public String resultMsg;
}
