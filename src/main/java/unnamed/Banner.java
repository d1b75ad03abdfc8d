/*
 * Serializable banner record holding title, category, subtitle, image and link as public strings
 * that start out null.
 */
package unnamed;

import java.io.Serializable;

public final class Banner implements Serializable {

	private static final long serialVersionUID = -1622558307785087673L;

	/**
	 * 标题
	 */
	public String title;

	/**
	 * 标志
	 */
	public String category;

	/**
	 * 副标题
	 */
	public String subtitle;

	/**
	 * 图片
	 */
	public String image;

	/**
	 * 链接
	 */
	public String link;
}
