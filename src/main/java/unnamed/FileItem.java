/*
 * Serializable file entry whose name, date, size, type and path are all strings, so size and date
 * are not parsed.
 */
package unnamed;

import java.io.Serializable;

public final class FileItem implements Serializable {

	private static final long serialVersionUID = -620850414609513559L;
	
	/**
	 * 名称
	 */
	public String name;
	
	/**
	 * 日期
	 */
	public String date;
	
	/**
	 * 大小
	 */
	public String size;
	
	/**
	 * 类型
	 */
	public String type;

	public String path;
}
