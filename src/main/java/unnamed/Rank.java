/*
 * Serializable level and label pair, the level an int starting at zero.
 */
package unnamed;

import java.io.Serializable;

public final class Rank implements Serializable {

	private static final long serialVersionUID = 6975815736748293491L;

	/**
	 * 等级
	 */
	public int level;

	/**
	 * 名称
	 */
	public String label;
}
