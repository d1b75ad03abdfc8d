/*
 * Serializable program entry: an int index plus title, description and url strings.
 */
package unnamed;

import java.io.Serializable;

public final class Program implements Serializable {

	private static final long serialVersionUID = -737421504894166901L;

	/**
	 * 顺序
	 */
	public int index;

	/**
	 * 名称
	 */
	public String title;

	/**
	 * 说明
	 */
	public String description;

	/**
	 * 链接地址
	 */
	public String url;
}
