/*
 * Serializable channel record with name, url and icon strings, all null until assigned.
 */
package unnamed;

import java.io.Serializable;

public final class Channel implements Serializable {

	private static final long serialVersionUID = 3219128035161025640L;

	/**
	 * 名称
	 */
	public String name;

	/**
	 * 链接
	 */
	public String url;

	/**
	 * 图标
	 */
	public String icon;
}
