/*
 * Serializable label string with an int count, zero by default.
 */
package unnamed;

import java.io.Serializable;

public final class Tag implements Serializable {

	private static final long serialVersionUID = -3110929369651218531L;

	/**
	 * 名称
	 */
	public String label;

	/**
	 * 数量
	 */
	public int count;

}
