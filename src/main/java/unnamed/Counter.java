/*
 * Serializable holder for a single int value, zero by default.
 */
package unnamed;

import java.io.Serializable;

public final class Counter implements Serializable {

	private static final long serialVersionUID = -4354180821079346641L;

	/**
	 * 数值
	 */
	public int value;
}
