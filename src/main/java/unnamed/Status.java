/*
 * Serializable int code and text pair, the code zero until set.
 */
package unnamed;

import java.io.Serializable;

public final class Status implements Serializable {

	private static final long serialVersionUID = -8542712076816290678L;

	/**
	 * 代码
	 */
	public int code;

	/**
	 * 内容
	 */
	public String text;
}
