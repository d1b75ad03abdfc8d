/*
 * Serializable option with an int index and a name string.
 */
package unnamed;

import java.io.Serializable;

public final class Option implements Serializable {

	private static final long serialVersionUID = -1979563757006797747L;

	/**
	 * 位置
	 */
	public int index;

	/**
	 * 名称
	 */
	public String name;
}
