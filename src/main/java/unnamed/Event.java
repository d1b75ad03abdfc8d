/*
 * Serializable event record with an int level plus time, title and url strings; the time is kept
 * as text.
 */
package unnamed;

import java.io.Serializable;

public final class Event implements Serializable {

	private static final long serialVersionUID = 6608568495930388741L;

	/**
	 * 事件等级
	 */
	public int level;

	/**
	 * 事件时间
	 */
	public String time;

	/**
	 * 事件标题
	 */
	public String title;

	/**
	 * 链接地址
	 */
	public String url;
}
