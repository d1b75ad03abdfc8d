/*
 * Serializable width and height pair of ints, both zero by default.
 */
package unnamed;

import java.io.Serializable;

public final class Size implements Serializable {

	private static final long serialVersionUID = -3985437417364171398L;

	/**
	 * 宽度
	 */
	public int width;

	/**
	 * 高度
	 */
	public int height;
}
