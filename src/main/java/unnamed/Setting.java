/*
 * Serializable key and value string pair, both null until assigned.
 */
package unnamed;

import java.io.Serializable;

public final class Setting implements Serializable {

	private static final long serialVersionUID = -618259696560604543L;

	/**
	 * 键值
	 */
	public String key;

	/**
	 * 值
	 */
	public String value;
}
