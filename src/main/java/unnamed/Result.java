/*
 * Serializable return code and message pair, the code defaulting to zero.
 */
package unnamed;

import java.io.Serializable;

public final class Result implements Serializable {

	private static final long serialVersionUID = -6117288668750540076L;

	/**
	 * 返回代码
	 */
	public int code;

	/**
	 * 返回消息
	 */
	public String message;
}
