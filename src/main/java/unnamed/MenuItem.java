/*
 * Serializable menu entry with an int position plus name, icon and url strings.
 */
package unnamed;

import java.io.Serializable;

public final class MenuItem implements Serializable {

	private static final long serialVersionUID = -332220793701223658L;

	/**
	 * 位置
	 */
	public int position;

	/**
	 * 名称
	 */
	public String name;

	/**
	 * 图标
	 */
	public String icon;

	/**
	 * 链接地址
	 */
	public String url;
}
