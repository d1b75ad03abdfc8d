/*
 * Serializable key and value string pair, both null until set.
 */
package unnamed;

import java.io.Serializable;

public final class Param implements Serializable {

	private static final long serialVersionUID = -4920583976705741325L;

	/**
	 * 键值
	 */
	public String key;

	/**
	 * 值
	 */
	public String value;
}
