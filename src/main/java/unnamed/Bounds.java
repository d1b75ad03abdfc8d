/*
 * Serializable pair of int limits, min and max, both zero until set.
 */
package unnamed;

import java.io.Serializable;

public final class Bounds implements Serializable {

	private static final long serialVersionUID = -8382645565839001220L;

	/**
	 * 最小值
	 */
	public int min;

	/**
	 * 最大值
	 */
	public int max;
}
