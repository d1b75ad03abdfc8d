/*
 * Serializable article record with title, author, summary, cover image address and link, all
 * public strings that start out null.
 */
package unnamed;

import java.io.Serializable;

public final class Article implements Serializable {

	private static final long serialVersionUID = -455654739726130694L;

	/**
	 * 标题
	 */
	public String title;

	/**
	 * 作者
	 */
	public String author;

	/**
	 * 摘要
	 */
	public String summary;

	/**
	 * 封面图片
	 */
	public String coverUrl;

	/**
	 * 链接地址
	 */
	public String link;
}
